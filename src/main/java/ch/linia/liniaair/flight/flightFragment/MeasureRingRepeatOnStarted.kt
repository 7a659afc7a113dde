/*
 * Hides the measure ring value button while the collected flow emits true and shows it when the
 * flow emits false. Collection runs only while the fragment's view lifecycle is at least STARTED.
 */
package ch.linia.liniaair.flight.flightFragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class MeasureRingRepeatOnStarted(
    private val fragment: Fragment,
    private val stateFlow: Flow<Any?>,
    private val flightFragment: FlightFragmentDJI
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the block when the view drops below STARTED and runs it again
        // on return, so the flow is collected anew after each restart.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            stateFlow.collect {
                if (it as Boolean) {
                    flightFragment.binding.measureRingValueButton.visibility = View.GONE
                } else {
                    flightFragment.binding.measureRingValueButton.visibility = View.VISIBLE
                }
            }
        }
    }

}
