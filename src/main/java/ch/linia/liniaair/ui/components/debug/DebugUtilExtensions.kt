/*
 * Render missing values as DEBUG_DASH: strings when null or blank, numbers only when null.
 */
package ch.linia.liniaair.ui.components.debug

const val DEBUG_DASH = "-"

fun String?.orDash(): String = if (this.isNullOrBlank()) DEBUG_DASH else this

fun Number?.orDash(): String = this?.toString() ?: DEBUG_DASH
