/*
 * Passes each flight mode from the flow to the view model's safety check while the fragment's view
 * is STARTED, pausing collection when the view stops and resuming it when it starts again.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun FlightFragmentDJI.collectFlightModeOnStarted(fragment: Fragment, flow: Flow<FlightMode>) {
    // The fragment's viewLifecycleOwner must exist when this is called, so the call belongs after
    // the view is created.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { viewModel.isFlightModeSafe(it) }
        }
    }
}
