package ch.linia.liniaair.upload

import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedListCollector(private val adapter: SelectableItemAdapter) : FlowCollector<List<SelectableTrack>> {
    /**
     * Hands every emitted list to the adapter as-is, without filtering or merging.
     */
    override suspend fun emit(list: List<SelectableTrack>) {
        adapter.submitList(list)
    }
}
