/*
 * Mirrors the completed-missions flow into the map's completed-missions source while the
 * fragment's view lifecycle is at least STARTED.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.geojson.FeatureCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapsFragmentCollect7(private val fragment: Fragment, private val flow: Flow<FeatureCollection?>, private val maps: MapsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Leaving STARTED cancels this collect, and coming back to STARTED starts a new one.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) body@{
            this@MapsFragmentCollect7.flow.collect(object : FlowCollector<FeatureCollection?> {
                override suspend fun emit(value: FeatureCollection?) {
                    // A null collection is ignored, so the source keeps whatever it last received
                    // and is not cleared.
                    value
                        ?.let {
                            maps.allCompletedMissionsSource.featureCollection(it)
                        }
                }
            })
        }
    }
}
