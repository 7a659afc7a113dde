/*
 * A label with a possibly null value; orDash can render it as a dash.
 */
package ch.linia.liniaair.ui.components.debug

data class DebugToken(
    val label: String,
    val value: String?,
)
