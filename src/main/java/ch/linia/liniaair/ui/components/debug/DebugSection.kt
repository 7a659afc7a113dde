/*
 * Groups a list of DebugEntry values under an optional title.
 */
package ch.linia.liniaair.ui.components.debug

data class DebugSection(
    val title: String?,
    val entries: List<DebugEntry>,
)
