package ch.linia.liniaair.common

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Used for events that ask the UI for showing a dialog for text input
 */
internal data class InputDialogMsg<T> (
    val id: T,
    val prefillString: String,
    val title: String,
    val message: String?,
    val okButtonText: String,
    val cancelButtonText: String): BaseEvent.InputDialog<String>() {

    /**
     * This T is separate from the class's T. It delegates to the shared show with this message as
     * given.
     */
    override fun <T> show(fragment: Fragment, positiveBlock: (T, String) -> Unit, cancelBlock: (T) -> Unit): AlertDialog {
        return fragment.show(this as InputDialogMsg<T>, positiveBlock, cancelBlock)
    }
}
