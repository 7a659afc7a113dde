/*
 * Pushes each emitted list of calibration points to the map fragment, but only while this
 * fragment's view is started.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectCalibrationLocations(flow: Flow<List<Point>>, mapsFragment: MapsFragment) {
    // Collection is cancelled when the view drops below STARTED and restarts when it starts again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { annotations ->
            mapsFragment.updateCalibrationLocations(annotations)
        }
    }
}
