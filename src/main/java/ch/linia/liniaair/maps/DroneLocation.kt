/*
 * Delivers each emitted list of drone location points to the map fragment while this fragment's
 * view is started.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectDroneLocation(flow: Flow<List<Point>>, mapsFragment: MapsFragment) {
    // This call suspends until the view lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { annotations ->
            mapsFragment.updateDroneLocation(annotations)
        }
    }
}
