package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Call only while the fragment has a view, or viewLifecycleOwner throws. The job is cancelled when
 * that view is destroyed.
 */
fun FlightFragmentDJI.collectEventsOnStarted(fragment: Fragment, flow: Flow<FlightViewModelDJI.Event>) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        // Collection is restarted each time the view reaches STARTED and cancelled when it drops below.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { handleEvent(it) }
        }
    }
}
