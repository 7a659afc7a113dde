/*
 * Collects SD card states only while the view of fragment is at least STARTED, restarting on each
 * return there; invoke suspends until that lifecycle is destroyed.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class SdCardStateRepeatLambda(
    private val fragment: Fragment,
    private val flow: Flow<*>,
    private val flightFragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SdCardStateCollectLambda(flow, flightFragment).invoke()
        }
    }
}
