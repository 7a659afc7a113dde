package ch.linia.liniaair.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

interface FlightLog {
    fun logDialogPresented(title: String)

    /**
     * Button presses are logged as ordinary user interactions.
     */
    fun logDialogButtonPressed(text: String) = logUserInteraction("Pressed dialog button \"$text\"")

    fun logUserInteraction(message: String)
}

/**
 * The log for UI components: the view model that hands entries to the flight logger, or println
 * in previews, which have no dependency injection.
 */
@Composable
fun flightLog(): FlightLog =
    if (LocalInspectionMode.current) PrintlnFlightLog else hiltViewModel<FlightLogViewModel>()
