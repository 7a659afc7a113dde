package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import kotlinx.coroutines.flow.Flow

internal suspend fun Fragment.djiSpecificCollectOnStarted8(
    flow: Flow<*>,
    dji: FlightFragmentDJI,
) {
    // Suspends until view destruction; collection is cancelled on stop and relaunched on each
    // start.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFlightFlow(flow, dji)
    }
}

/**
 * The collection before the wind warnings in the DJI listeners, the flight mode: every known mode
 * is checked and the result discarded; null is skipped.
 */
private suspend fun collectFlightFlow(flow: Flow<*>, dji: FlightFragmentDJI) =
    flow.collect { mode -> (mode as FlightMode?)?.let { dji.viewModel.isFlightModeSafe(it) } }
