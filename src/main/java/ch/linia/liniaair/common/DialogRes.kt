/*
 * Describes a dialog by string resource ids and turns it into a DialogMsg only when shown, using
 * the fragment to resolve the strings. The message can be filled from the format arguments. A null
 * cancel or neutral id becomes null button text. The title stays a resource id, because DialogMsg
 * keeps it as @StringRes.
 */
package ch.linia.liniaair.common

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

data class DialogRes<out T : Any>(
    val id: T,
    @param:StringRes val titleId: Int,
    @param:StringRes val messageId: Int,
    @param:StringRes val okButtonTextId: Int,
    @param:StringRes val cancelButtonTextId: Int? = null,
    val format: List<String> = listOf(),
    @param:StringRes val neutralButtonTextId: Int? = null
) : BaseEvent.Dialog() {

    override fun <T> show(
        fragment: Fragment,
        positiveBlock: (T) -> Unit,
        cancelBlock: (T) -> Unit,
        neutralBlock: (T) -> Unit
    ): AlertDialog? {
        // With a message "%1$s of %2$s" and format ["3", "5"], the result is "3 of 5"; with an
        // empty format list the string is used as-is, so a "%" in it is not treated as a
        // placeholder.
        val message = fragment.getString(messageId).let { baseMsg ->
            if (format.isNotEmpty()) {
                // If formatting throws, the unformatted resource string is shown instead.
                try {
                    // All arguments are passed to a single format call, so a message may use
                    // several placeholders.
                    String.format(baseMsg, *format.toTypedArray())
                } catch (e: Exception) {
                    // Reset on Exception
                    fragment.getString(messageId)
                }
            } else baseMsg
        }

        val okButtonText = fragment.getString(okButtonTextId)
        // A null id is not looked up, so the text passed on is null.
        val cancelButtonText = cancelButtonTextId?.let {
            fragment.getString(it)
        }
        val neutralButtonText = neutralButtonTextId?.let {
            fragment.getString(it)
        }

        // titleId is passed unresolved, since DialogMsg.title is itself a resource id.
        return fragment.show(
            dialog = DialogMsg(
                id = id as T, title = titleId, message = message, okButtonText = okButtonText,
                cancelButtonText = cancelButtonText, neutralButtonText = neutralButtonText
            ),
            positiveBlock = positiveBlock,
            cancelBlock = cancelBlock,
            neutralBlock = neutralBlock
        )
    }
}
