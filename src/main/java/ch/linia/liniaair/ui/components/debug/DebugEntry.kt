package ch.linia.liniaair.ui.components.debug

/**
 * One labelled value in a [DebugSection].
 */
data class DebugEntry(
    val label: String,
    val value: String,
)
