/*
 * Shows each flight mode the flow emits as text in the flight mode view, but only while the
 * fragment's view is STARTED.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow

suspend fun collectFlightModeWhenStarted(
    fragment:Fragment,
    flow: Flow<Telemetry.FlightMode>,
    link:FlightFragmentMAVLink
) {
    // Collection stops below STARTED and resumes on return, so view writes happen only while the
    // view is visible.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect {
            link.binding.flightMode.setText(it.name)
        }
    }
}
