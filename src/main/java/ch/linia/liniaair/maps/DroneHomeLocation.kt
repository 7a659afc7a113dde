/*
 * Sends each emitted home location, which may be null and is a mission-converter point rather than
 * a Mapbox one, to the map fragment while the view is started.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectDroneHomeLocation(flow: Flow<Point?>, mapsFragment: MapsFragment) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { location ->
            mapsFragment.updateDroneHomeLocation(location)
        }
    }
}
