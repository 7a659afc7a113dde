/*
 * Flow collector that hands each emitted list of selectable items to the adapter.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.common.selectable_item.LabelSelectableItem
import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedListCollector(private val adapter: SelectableItemAdapter) : FlowCollector<List<LabelSelectableItem>> {
    /**
     * Emissions run one at a time on the collecting coroutine, so lists reach the adapter in the
     * order they were emitted.
     */
    override suspend fun emit(list: List<LabelSelectableItem>) {
        adapter.submitList(list)
    }
}
