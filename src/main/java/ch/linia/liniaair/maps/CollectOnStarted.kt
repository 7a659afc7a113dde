/*
 * Feeds flow values to a TextAnnotationCollector while the fragment's view is at least STARTED.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend inline fun Fragment.collectOnStarted(
    flow: Flow<Any?>,
    fragment: MapsFragment,
) {
    // Collection is cancelled on stop and restarted on each new start.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(TextAnnotationCollector(fragment))
    }
}
