/*
 * Error event holding a string resource id, resolved to text when shown.
 */
package ch.linia.liniaair.common

import android.content.Context

data class ErrorRes(val textId: Int) : BaseEvent.Error() {
    override fun show(context: Context) {
        val text = context.getString(textId)
        show(context, text)
    }
}
