/*
 * Collects a flow with fullscreen visibility handling while the fragment's view is started, using
 * a fresh collector on each start.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartedFlowLauncher<T : Any?>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val dji: FlightFragmentDJI,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This call suspends the caller until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(FullscreenVisibilityCollector(dji) as FlowCollector<T>)
        }
    }
}
