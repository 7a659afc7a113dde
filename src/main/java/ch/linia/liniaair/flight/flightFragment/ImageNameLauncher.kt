/*
 * Feeds a nullable string flow into the image name label while the fragment's view is started.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ImageNameLauncher<T : String?>(
    private val fragment: Fragment,
    private val flow: Flow<T>,
    private val dji: FlightFragmentDJI,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection is cancelled when the view drops below STARTED, and each return to STARTED
        // restarts it with a new collector.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(ImageNameCollector(dji))
        }
    }
}
