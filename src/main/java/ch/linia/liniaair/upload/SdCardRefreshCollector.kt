/*
 * Mirrors a Boolean flow onto the swipe-refresh spinner of the upload list.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadListBinding

import kotlinx.coroutines.flow.FlowCollector

internal class SdCardRefreshCollector(private val binding: FragmentUploadListBinding) : FlowCollector<Boolean> {
    override suspend fun emit(isRefreshing: Boolean) {
        // A true value shows the spinner and false hides it, and each emission overwrites the last
        // state.
        binding.availableSwiperefresh.isRefreshing = isRefreshing
    }
}
