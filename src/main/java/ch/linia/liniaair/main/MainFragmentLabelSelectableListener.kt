/*
 * Forwards item clicks and long-click popover choices from selectable label items to the main
 * fragment's view model by item id, while focus events only run the interface's default behaviour.
 */
package ch.linia.liniaair.main

import ch.linia.liniaair.common.selectable_item.LabelSelectableActionListener

class MainFragmentLabelSelectableListener(private val fragment: MainFragment) :
    LabelSelectableActionListener {

    override val onLabelSelectableItemLongClicked: (String, LabelSelectableActionListener.LongClickItemClicked) -> Unit =
        { id, itemClicked -> fragment.viewModel.onItem3DviewPopoverClicked(id, itemClicked) }

    override fun onLabelSelectableItemFocused(id: String) {
        super.onLabelSelectableItemFocused(id)
    }

    override fun onLabelSelectableItemClicked(id: String) {
        fragment.viewModel.onItemSelected(id)
    }

}
