/*
 * Formats DJI SDK errors as short text for LiniaAirError log output.
 */
@file:JvmName("LiniaAirErrorKt")

package ch.linia.liniaair.data

import dji.v5.common.error.IDJIError

/**
 * Type and code always appear; null or blank optional fields are dropped by listOfNotNull.
 */
internal fun IDJIError.loggableDetails(): String = listOfNotNull(
    "type=${errorType()}",
    "code=${errorCode()}",
    innerCode()?.takeIf { it.isNotBlank() }?.let { "innerCode=$it" },
    hint()?.takeIf { it.isNotBlank() }?.let { "hint=$it" },
    description()?.takeIf { it.isNotBlank() }?.let { "description=$it" }
).joinToString(", ")
