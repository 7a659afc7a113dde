/*
 * Keeps a selectable item adapter fed from a flow while the fragment's view is at least started.
 * repeatOnLifecycle cancels collection on stop, restarts it on each start and suspends until the
 * view lifecycle is destroyed.
 */
package ch.linia.liniaair.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.Flow

suspend fun Fragment.repeatCollectOnStarted(flow: Flow<List<LabelSelectableItem>>, adapter: SelectableItemAdapter) {
    this.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        flow.collect(SelectableItemsCollector(adapter))
    }
}
