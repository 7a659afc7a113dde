package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadListBinding

// selects whether the swipe-to-refresh indicator follows the local or the SD card refreshing flow
internal suspend fun collectBindRefreshing(position: Int,
                                          adapter: UploadFragment.UploadFragmentPagerAdapter,
                                          binding: FragmentUploadListBinding) {
    // Page 0 follows the local flow only when downloads are supported; otherwise every page
    // follows the SD card flow.
    if(position == 0 && adapter.downloadSupported)
        adapter.isLocalListRefreshing.collect(SdCardRefreshCollector(binding))
    else
        adapter.isSDcardListRefreshing.collect(SdCardRefreshCollector(binding))
}
