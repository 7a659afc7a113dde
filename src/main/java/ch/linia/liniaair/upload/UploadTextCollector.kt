/*
 * Looks up each emitted Int through the fragment's getText and shows the result as the upload
 * view's text.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadBinding
import kotlinx.coroutines.flow.FlowCollector

class UploadTextCollector(private val binding: FragmentUploadBinding, private val uploadFragment: UploadFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        binding.upload.text = uploadFragment.getText(value)
    }
}
