/*
 * Outcome of an operation with no data: the Success singleton or an Error carrying a
 * LiniaAirError. Both callbacks return Nothing, so each must throw when its branch matches.
 */
package ch.linia.liniaair.common

import ch.linia.liniaair.data.LiniaAirError

sealed class LiniaAirUnitResult {

    object Success : LiniaAirUnitResult()
    data class Error(val error: LiniaAirError) : LiniaAirUnitResult()

    fun doOnError(onError: (LiniaAirError) -> Nothing) {
        return when (this) {
            is Error -> onError(error)
            else -> {}
        }
    }

    fun doOnSuccess(onSuccess: () -> Nothing) {
        return when (this) {
            is Success  -> onSuccess()
            else -> {}
        }

    }
}
