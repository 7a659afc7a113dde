package ch.linia.liniaair.common

import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Used for events that ask the UI for showing a dialog for text input
 */
data class InputDialogRes<T: Any> (
    val id: T,
    val prefillString: String,
    val titleId: Int,
    val messageId: Int? = null,
    val okButtonTextId: Int,
    val cancelButtonTextId: Int,
    val inputIsNumber: Boolean = false): BaseEvent.InputDialog<String>() {

    override fun <T> show(fragment: Fragment, positiveBlock: (T, String) -> Unit, cancelBlock: (T) -> Unit): AlertDialog {
        // Resource ids are resolved now, so the fragment must be attached; a null messageId gives
        // a dialog with no message.
        val dialog = fragment.show(
            InputDialogMsg(
                this.id as T,
                this.prefillString,
                fragment.getString(titleId),
                messageId?.let { fragment.getString(it) },
                fragment.getString(okButtonTextId),
                fragment.getString(cancelButtonTextId)
            ),
            positiveBlock,
            cancelBlock,
            inputIsNumber
        )
        // The dialog is already shown, so the mode is set on its window directly. The window
        // keeps its layout when the keyboard opens; a null window leaves the mode unchanged.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }
}
