/*
 * Restarts assist direction collection each time the view of fragment reaches STARTED and cancels
 * it below that; invoke suspends until the view lifecycle is destroyed.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class AssistDirectionRepeatLambda(
    private val fragment: Fragment,
    private val flow: Flow<*>,
    private val flightFragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AssistDirectionCollectLambda(flow, flightFragment).invoke()
        }
    }
}
