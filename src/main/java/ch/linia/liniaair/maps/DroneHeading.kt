/*
 * Passes each emitted drone heading, null included, on to the map fragment while this fragment's
 * view is started.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectDroneHeading(flow: Flow<Double?>, mapsFragment: MapsFragment) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { heading ->
            mapsFragment.updateDroneHeading(heading)
        }
    }
}
