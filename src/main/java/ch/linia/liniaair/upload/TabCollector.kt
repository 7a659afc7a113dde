/*
 * Switches the pager to the page that matches each emitted tab value.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadBinding

import kotlinx.coroutines.flow.FlowCollector

internal class TabCollector(private val binding: FragmentUploadBinding) : FlowCollector<UploadViewModel.openTabEnum> {
    override suspend fun emit(target: UploadViewModel.openTabEnum) {
        // The enum ordinal is used as the page index, so the enum constants must stay in the same
        // order as the pager's pages.
        binding.viewPager.currentItem = target.ordinal
    }
}
