/*
 * Feeds each list from a flow into an adapter, but only while the fragment's view is at least
 * STARTED.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.Flow

internal suspend fun collectDownloadedList(fragment: Fragment, flow: Flow<List<LabelSelectableItem>>, adapter: SelectableItemAdapter) {
    // Collection is cancelled below STARTED and restarted on each return to it, and this call
    // suspends until the view is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(DownloadedListCollector(adapter))
    }
}
