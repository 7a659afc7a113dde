/*
 * Describes a dialog that asks the user to pick one entry from choices, with string resource IDs
 * for the title, an optional message and the buttons. show passes itself and the choices to a show
 * extension on Fragment and returns that AlertDialog.
 */
package ch.linia.liniaair.common

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

data class ListChoiceDialogMsg<T>(
    val id: T,
    @StringRes val titleId: Int,
    @StringRes val messageId: Int? = null,
    @StringRes val okButtonTextId: Int,
    @StringRes val cancelButtonTextId: Int,
    val choices: List<Pair<String, String>>,
) : BaseEvent.InputDialog<String>() {

    override fun <T> show(fragment: Fragment, positiveBlock: (T, String) -> Unit, cancelBlock: (T) -> Unit): AlertDialog {
        return fragment.show(this as ListChoiceDialogMsg<T>, positiveBlock, cancelBlock, choices)
    }
}
