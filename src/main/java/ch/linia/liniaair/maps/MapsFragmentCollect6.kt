/*
 * Feeds mission feature collections into the map's all-missions source and, when there is nothing
 * else to show, moves the camera to the first missions; collection runs only while the view is
 * started.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.geojson.FeatureCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapsFragmentCollect6(private val fragment: Fragment, private val flow: Flow<FeatureCollection?>, private val maps: MapsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) body@{
            this@MapsFragmentCollect6.flow.collect(object : FlowCollector<FeatureCollection?> {
                override suspend fun emit(value: FeatureCollection?) {
                    // A null emission is skipped, so the source and camera stay as they were.
                    value?.let {
                        maps.allMissionsSource.featureCollection(it)
                        val waypoints = maps.viewModel.waypoints.value
                        val dronePathPoints = maps.viewModel.dronePathPoints.value
                        // Both values are read when the emission arrives: null waypoints give no
                        // focus, while an empty waypoint list with a null or empty drone path
                        // focuses the first missions.
                        when {
                            waypoints != null && waypoints.isEmpty()
                                    && dronePathPoints.isNullOrEmpty() -> maps.focusOnFirstMissions()
                        }
                    }
                }
            })
        }
    }
}
