/*
 * Describes an error dialog that becomes a DialogMsg when shown. A null title falls back to
 * R.string.error_title, and the confirm label is always R.string.dialog_ok. The cancel label is a
 * plain string passed through unchanged.
 */
package ch.linia.liniaair.common

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ch.linia.liniaair.R

data class ErrorDialog<out T : Any>(
    val id: T,
    @param:StringRes val title: Int?,
    val message: String?,
    val cancelButton: String? = null
) : BaseEvent.Dialog() {

    override fun <T> show(
        fragment: Fragment,
        positiveBlock: (T) -> Unit,
        cancelBlock: (T) -> Unit,
        neutralBlock: (T) -> Unit
    ): AlertDialog? {
        val title = title ?: R.string.error_title
        val okButton = fragment.getString(R.string.dialog_ok)

        // Neither neutral text nor neutralBlock is passed on, so the neutral callback given to
        // show is never forwarded.
        return fragment.show(
            dialog = DialogMsg(
                id = id as T, title = title, message = message, okButtonText = okButton,
                cancelButtonText = cancelButton
            ),
            positiveBlock = positiveBlock,
            cancelBlock = cancelBlock
        )
    }
}
