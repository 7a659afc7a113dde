/*
 * Launches a coroutine on the fragment's view lifecycle that runs collectTabSelection with the
 * given flow and binding each time the view reaches STARTED.
 */
package ch.linia.liniaair.upload

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ch.linia.liniaair.databinding.FragmentUploadBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

inline fun Fragment.collectBindingOnStart(
    stateFlow: Flow<UploadViewModel.openTabEnum>,
    binding: FragmentUploadBinding,
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block is cancelled when the view drops below STARTED and restarted on the next
        // start, so collection is never active while stopped.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectTabSelection(stateFlow, binding)
        }
    }
}
