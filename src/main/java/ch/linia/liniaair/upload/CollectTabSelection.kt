/*
 * Moves the upload pager to each tab the flow emits, and suspends until the flow completes.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadBinding

import kotlinx.coroutines.flow.Flow

suspend fun collectTabSelection(flow: Flow<UploadViewModel.openTabEnum>, binding: FragmentUploadBinding) {
    flow.collect(TabCollector(binding))
}
