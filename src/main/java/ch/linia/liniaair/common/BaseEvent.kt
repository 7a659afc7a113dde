/*
 * BaseEvent is the abstract root of three nested event kinds: Error shows itself from a Context,
 * while Dialog and InputDialog show an AlertDialog from a Fragment and report the user's choice
 * through callbacks that default to no-ops.
 */
package ch.linia.liniaair.common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

abstract class BaseEvent {
    abstract class Error : BaseEvent() {
        abstract fun show(context: Context)
    }
    abstract class Dialog : BaseEvent() {
        abstract fun <T> show(
            fragment: Fragment,
            positiveBlock: ((T) -> Unit) = {},
            cancelBlock: ((T) -> Unit) = {},
            neutralBlock: ((T) -> Unit) = {}
        ): AlertDialog?
    }
    /**
     * U is passed to the positive callback together with T, while the cancel callback receives
     * only T.
     */
    abstract class InputDialog <U> : BaseEvent() {
        abstract fun <T> show(
            fragment: Fragment,
            positiveBlock: ((T, U) -> Unit) = {_, _ -> },
            cancelBlock: ((T) -> Unit) = {}
        ): AlertDialog
    }
}
