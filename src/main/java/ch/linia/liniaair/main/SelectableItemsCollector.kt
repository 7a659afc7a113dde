/*
 * Pushes every list the flow emits into the adapter through submitList, so the adapter shows the
 * latest list.
 */
package ch.linia.liniaair.main

import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.FlowCollector

class SelectableItemsCollector(private val adapter: SelectableItemAdapter) :
    FlowCollector<List<LabelSelectableItem>> {
    override suspend fun emit(value: List<LabelSelectableItem>) {
        adapter.submitList(value)
    }

}
