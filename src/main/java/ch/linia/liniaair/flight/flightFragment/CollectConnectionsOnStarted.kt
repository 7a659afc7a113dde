/*
 * Asks the view model to recount connections on every emission of the flow, but only while the
 * fragment's view is at least STARTED; collection is cancelled below STARTED and restarted on
 * return.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun FlightFragmentDJI.collectConnectionsOnStarted(fragment: Fragment, flow: Flow<Boolean>) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The emitted Boolean is not read; each emission only triggers a recount.
            flow.collect { viewModel.countConnections() }
        }
    }
}
