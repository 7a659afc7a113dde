/*
 * Runs the button collection only while the view of fragment is at least STARTED, and sends the
 * values to flightFragment.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class AssistDirectionButtonsRepeatLambda(
    private val fragment: Fragment,
    private val flow: Flow<*>,
    private val flightFragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        // The collection is cancelled below STARTED and restarted on each return to it; invoke
        // suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AssistDirectionButtonsCollectLambda(flow, flightFragment).invoke()
        }
    }
}
