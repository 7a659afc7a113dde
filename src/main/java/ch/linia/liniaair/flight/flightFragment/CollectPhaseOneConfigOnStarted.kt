/*
 * Watches a flag flow while the fragment's view is STARTED and notifies the view model whenever
 * the phase one setup reports an unsupported configuration.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun FlightFragmentDJI.collectPhaseOneConfigOnStarted(fragment: Fragment, flow: Flow<Boolean>) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only true values act; a false emission does nothing here, and repeated true values
            // notify the view model each time.
            flow.collect { inUnsupportedConfig ->
                if (inUnsupportedConfig) viewModel.phaseOneIsInUnsupportedConfig()
            }
        }
    }
}
