/*
 * Holds an operation's outcome as either a Success carrying data of type T or an Error carrying a
 * LiniaAirError. The helpers unwrap it, fall back to defaults, or turn it into a
 * LiniaAirUnitResult that has no data.
 */
package ch.linia.liniaair.common

import ch.linia.liniaair.data.LiniaAirError

sealed class LiniaAirResult<out T> {

    data class Success<out T>(val data: T) : LiniaAirResult<T>()
    data class Error<T>(val error: LiniaAirError) : LiniaAirResult<T>() {
        /**
         * Wraps the same error under another type parameter, so a failure can be passed on from a
         * function that returns a different result type.
         */
        fun <N> toError(): LiniaAirResult<N> {
            return Error(error)
        }
    }

    fun toUnitResult(): LiniaAirUnitResult = when (this) {
        is Success -> LiniaAirUnitResult.Success
        is Error -> LiniaAirUnitResult.Error(error)
    }

    /**
     * The callback returns Nothing, so it has to throw, and the Error branch never yields a value.
     */
    fun getOr(onError: (LiniaAirError) -> Nothing): T {
        return when (this) {
            is Success -> data
            is Error -> onError(error)
        }
    }

    fun getOrDefault(defaultTo: (LiniaAirError) -> @UnsafeVariance T): T {
        return when (this) {
            is Success -> data
            is Error -> defaultTo(error)
        }
    }

    fun getOrDefault(defaultValue: @UnsafeVariance T): T {
        return when (this) {
            is Success -> data
            is Error -> defaultValue
        }
    }

    fun doOnError(onError: (LiniaAirError) -> Nothing) {
        return when (this) {
            is Error -> onError(error)
            else -> {}
        }
    }

    fun doOnSuccess(onSuccess: (T) -> Nothing) {
        return when (this) {
            is Success -> onSuccess(data)
            else -> {}
        }
    }
}
