/*
 * Feeds a nullable list flow into payload feature updates while the fragment's view is started.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PayloadFeaturesLauncher<T : List<*>?>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val dji: FlightFragmentDJI,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This call suspends until the view lifecycle is destroyed and restarts collection each
        // time the view reaches STARTED again.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(PayloadFeaturesCollector(dji))
        }
    }
}
