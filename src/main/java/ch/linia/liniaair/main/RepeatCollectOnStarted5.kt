/*
 * Collects a flow only while the fragment's view is at least STARTED, cancelling on stop and
 * restarting on each new start.
 */
package ch.linia.liniaair.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun <T> MainFragment.repeatCollectOnStarted5(flow: Flow<T>) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collect with no action runs the flow and its upstream side effects but discards every
        // value.
        flow.collect()
    }
}
