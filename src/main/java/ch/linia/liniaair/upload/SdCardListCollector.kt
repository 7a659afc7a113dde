/*
 * Flow collector that passes each emitted SD card item list to the adapter.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.FlowCollector

internal class SdCardListCollector(private val adapter: SelectableItemAdapter) : FlowCollector<List<LabelSelectableItem>> {
    override suspend fun emit(list: List<LabelSelectableItem>) {
        // The whole list is submitted on every emission, and no comparison with the previous list
        // is done here.
        adapter.submitList(list)
    }
}
