/*
 * Fragment helpers that collect flows only while the view is started and set or clear the activity
 * window's keep-screen-on flag.
 */
package ch.linia.liniaair.common

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Fragment.repeatCollectOnStarted(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    viewLifecycleScope.launch {
        // Collection is cancelled when the view drops below STARTED and restarts from scratch on
        // return; the returned job ends when the view lifecycle is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }

val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/**
 * load Screen On Flag.
 */
fun Fragment.keepScreenOn() {
    // The flag is on the activity's window, so it outlives this fragment until it is cleared.
    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun Fragment.disableScreenOn() {
    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
