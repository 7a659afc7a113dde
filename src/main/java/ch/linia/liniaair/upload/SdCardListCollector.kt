package ch.linia.liniaair.upload

import ch.linia.liniaair.common.selectable_item.SelectableItemAdapter

import kotlinx.coroutines.flow.FlowCollector

internal class SdCardListCollector(private val adapter: SelectableItemAdapter) : FlowCollector<List<SelectableTrack>> {
    override suspend fun emit(list: List<SelectableTrack>) {
        adapter.submitList(list)
    }
}
