/*
 * Collects an untyped flow into the drone home location of MapsFragment, only while the fragment's
 * view is started; each value must be a Point or null to pass the cast.
 */
package ch.linia.liniaair.maps

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class MapsFragmentCollect4(private val fragment: Fragment, private val flow: Flow<*>, private val maps: MapsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection restarts each time the view lifecycle returns to STARTED and is cancelled
        // when it falls below STARTED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) body@{
            flow.MapsFragmentCollect4Body(maps)
        }
    }
}

/**
 * The fourth collection of MapsFragment.onViewCreated, the drone home location: every value, null
 * included, goes to updateDroneHomeLocation.
 */
private suspend fun Flow<*>.MapsFragmentCollect4Body(maps: MapsFragment) =
    collect { maps.updateDroneHomeLocation(it as Point?) }
