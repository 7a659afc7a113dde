/*
 * Wraps any value, null included, as a successful LiniaAirResult.
 */
@file:JvmName("LiniaAirResultKt")

package ch.linia.liniaair.common

fun <T> T.toResult(): LiniaAirResult<T> {
    return LiniaAirResult.Success(this)
}
