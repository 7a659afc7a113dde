/*
 * Ties state collection to the fragment's view lifecycle. Each time that lifecycle reaches
 * STARTED, a new CollectUploadStateBlock starts collecting, and it is cancelled when the lifecycle
 * falls below STARTED.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.databinding.FragmentUploadBinding
import kotlinx.coroutines.flow.Flow

class RepeatCollectUploadStateOnStarted(
    private val fragment: Fragment,
    private val flow: Flow<Int>,
    private val binding: FragmentUploadBinding,
    private val uploadFragment: UploadFragment
) {

    /**
     * repeatOnLifecycle suspends until the view lifecycle is destroyed. viewLifecycleOwner throws
     * if the fragment currently has no view.
     */
    suspend fun run(): Unit = run {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectUploadStateBlock(
                flow = flow,
                binding = binding,
                uploadFragment = uploadFragment
            ).run()
        }
    }
}
