/*
 * Collector that treats each emitted Int as a string resource id and shows that text on the
 * binding's delete view.
 */
package ch.linia.liniaair.upload

import ch.linia.liniaair.databinding.FragmentUploadBinding
import kotlinx.coroutines.flow.FlowCollector

class DeleteTextCollector(private val binding: FragmentUploadBinding, private val uploadFragment: UploadFragment) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        binding.delete.text = uploadFragment.getText(value)
    }
}
