/*
 * Feeds each Int from the flow to an UploadTextCollector, suspending until the flow completes or
 * the calling coroutine is cancelled.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadBinding
import kotlinx.coroutines.flow.Flow

class CollectUploadTextBlock(
    private val flow: Flow<Int>,
    private val binding: FragmentUploadBinding,
    private val uploadFragment: UploadFragment
) {
    suspend fun run(): Unit = run {
        flow.collect(UploadTextCollector(binding, uploadFragment))
    }
}
