/*
 * Adapts a Kotlin function to an Observer of command events. Each value passed to onChanged goes
 * straight to the wrapped function.
 */
package ch.linia.liniaair.upload

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UploadFragmentObserver(
    private val function: (it: Event<UploadViewModel.Event.Command>) -> Unit,
) : Observer<Event<UploadViewModel.Event.Command>>, FunctionAdapter {
    override fun onChanged(it: Event<UploadViewModel.Event.Command>) = run {
        function(it)
    }

    /**
     * Exposes the wrapped function, so that equals and hashCode compare adapters by their
     * delegate.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match. Anything else,
        // null included, is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
