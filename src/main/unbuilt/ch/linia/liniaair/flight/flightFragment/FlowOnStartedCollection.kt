/*
 * Hands the flow and link to a FlowCollectBlock, which runs as the repeat block of the fragment
 * view's lifecycle.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class FlowOnStartedCollection(
    private val fragment: Fragment,
    private val flow: Flow<Any?>,
    private val link: FlightFragmentMAVLink
) {
    suspend fun collectOnStarted() {
        // The block is started each time the view reaches STARTED and cancelled when the view
        // stops.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FlowCollectBlock(flow, link))
    }
}
