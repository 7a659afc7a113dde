/*
 * Handles item ids picked on the map. It selects the item in the main view model, scrolls the list
 * to that item, and then resets the map's clicked point.
 */
package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.maps.MapsFragment
import kotlinx.coroutines.flow.Flow

internal suspend fun collectSelectedItemIds(
    fragment: Fragment,
    selectedItemIds: Flow<String>,
    mainFragment: MainFragment,
    mapsFragment: MapsFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        selectedItemIds.collect { id ->
            if (id.isNotEmpty()) {
                mainFragment.viewModel.selectItemIfAvailable(id)
                // Matches the id against the current list to find its position; if no item has
                // that id, no scroll happens.
                mainFragment.viewModel.items.value
                    .withIndex()
                    .firstOrNull { indexedObject -> indexedObject.value.id == id }
                    ?.let { indexedObject ->
                        mainFragment.binding.recyclerView.smoothScrollToPosition(indexedObject.index)
                    }
                // Cleared after each handled id, so the clicked point is blank again.
                mapsFragment._clickedPoint.value = ""
            }
        }
    }
}
