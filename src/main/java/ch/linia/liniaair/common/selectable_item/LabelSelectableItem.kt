/*
 * Immutable display state of one selectable label row, keyed by id.
 */
package ch.linia.liniaair.common.selectable_item

data class LabelSelectableItem(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val isTicked: Boolean = false,
    val index: Int = -1,
    val indexVisibility: Boolean = false
)
