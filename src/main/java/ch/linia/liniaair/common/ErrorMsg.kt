/*
 * Error event carrying literal message text, passed to show(context, text) unchanged.
 */
package ch.linia.liniaair.common

import android.content.Context

data class ErrorMsg(val text: String) : BaseEvent.Error() {
    override fun show(context: Context) {
        show(context, text)
    }
}
