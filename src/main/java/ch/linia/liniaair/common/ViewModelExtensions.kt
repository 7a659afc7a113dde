package ch.linia.liniaair.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Launches a coroutine in [ViewModel.viewModelScope] and emits the given [value] to the given [flow].
 *
 */
fun <T> ViewModel.launchAndEmit(
    flow: MutableSharedFlow<T>,
    value: T,
    coroutineContext: CoroutineContext = Dispatchers.Main.immediate
): Job = viewModelScope.launch(coroutineContext) {
    // Emitting inside a launched coroutine keeps callers non-suspending; the coroutine is
    // cancelled if the view model is cleared first.
    flow.emit(value)
}
