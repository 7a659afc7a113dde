/*
 * Wraps a function as a LiveData Observer and forwards each changed value to it.
 */
package ch.linia.liniaair.maps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality and hash go by the wrapped function, so two wrappers of the same lambda count as
     * one observer.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
