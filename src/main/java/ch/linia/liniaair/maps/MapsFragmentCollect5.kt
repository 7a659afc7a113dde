/*
 * Passes each Point from the flow to the map's controller location while the fragment's view
 * lifecycle is at least STARTED.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapsFragmentCollect5(private val fragment: Fragment, private val flow: Flow<Point>, private val maps: MapsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh collect begins each time the view lifecycle reaches STARTED, and stopping
        // cancels it; invoke returns only once the view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) body@{
            this@MapsFragmentCollect5.flow.collect(object : FlowCollector<Point> {
                override suspend fun emit(value: Point) {
                    maps.updateControllerLocation(value)
                }
            })
        }
    }
}
