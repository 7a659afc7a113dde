/*
 * Describes a dialog whose text is already resolved and whose id is handed back to the button
 * callbacks. show passes it to the Fragment.show extension, which DialogRes and ErrorDialog also
 * reach by converting themselves into this type.
 */
package ch.linia.liniaair.common

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

data class DialogMsg<out T>(
    val id: T,
    @param:StringRes val title: Int,
    val message: String?,
    val okButtonText: String,
    val cancelButtonText: String? = null,
    val neutralButtonText: String? = null
) : BaseEvent.Dialog() {

    /**
     * The cast is unchecked, so T here is assumed to match the type of id.
     */
    override fun <T> show(
        fragment: Fragment,
        positiveBlock: (T) -> Unit,
        cancelBlock: (T) -> Unit,
        neutralBlock: (T) -> Unit
    ): AlertDialog? = fragment.show(
        dialog = this as DialogMsg<T>,
        positiveBlock = positiveBlock,
        cancelBlock = cancelBlock,
        neutralBlock = neutralBlock
    )
}
