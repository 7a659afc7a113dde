package ch.linia.liniaair.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * The [FlightLog] for composables. Previews run without dependency injection, so they log through
 * [PrintlnFlightLog] instead of the [FlightLogViewModel].
 */
@Composable
fun flightLog(): FlightLog =
    if (LocalInspectionMode.current) PrintlnFlightLog else hiltViewModel<FlightLogViewModel>()
