package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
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
