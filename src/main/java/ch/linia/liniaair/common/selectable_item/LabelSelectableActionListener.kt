/*
 * Callback contract for clicks, focus and long-press actions on label items; only the click
 * handler must be implemented.
 */
package ch.linia.liniaair.common.selectable_item

interface LabelSelectableActionListener {

    fun onLabelSelectableItemClicked(id: String)

    fun onLabelSelectableItemFocused(id: String) = Unit

    val onLabelSelectableItemLongClicked: ((id: String, long: LongClickItemClicked) -> Unit)? get() = null

    enum class LongClickItemClicked {
        OpenInLiniaPower,
        MarkCompleteIncomplete
    }
}
