/*
 * Passes each wind warning from the flow to the view model while the fragment's view is started.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import dji.sdk.keyvalue.value.flightcontroller.WindWarning
import kotlinx.coroutines.flow.Flow

internal suspend fun Fragment.djiSpecificCollectWindWarnings9(
    flow: Flow<WindWarning>,
    dji: FlightFragmentDJI,
) {
    // Collection is cancelled below STARTED and restarted on return.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow
            .collect { warning ->
                dji.viewModel.gotWindWarning(warning)
            }
    }
}
