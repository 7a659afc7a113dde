/*
 * Shows or hides the autoSelect view from a Boolean flow, collecting only while the view is
 * STARTED and restarting each time it starts again.
 */
package ch.linia.liniaair.main

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun MainFragment.repeatCollectOnStarted6(flow: Flow<Boolean>) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { event: Boolean ->  binding.autoSelect.isVisible = event }
    }
}
