/*
 * Lets code work an AlertDialog's buttons through focus rather than touch. isTopMost tells whether
 * the dialog is showing and its window has focus. focusNextDialogButton links the visible, enabled
 * buttons into a circular focus ring and moves focus one step along it. pressFocusedButton then
 * clicks whichever button holds focus, with haptic and sound feedback.
 */
package ch.linia.liniaair.common

import android.view.HapticFeedbackConstants
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog

fun AlertDialog.isTopMost(): Boolean {
    if (!isShowing) return false
    return window?.decorView?.hasWindowFocus() == true
}

/**
 * A view that is not a Button, is hidden or is disabled yields false with no feedback; otherwise
 * the result is performClick's.
 */
private fun View?.pressIfButton() = when {
    this !is Button -> false
    !isShown || !isEnabled -> false
    else -> {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        playSoundEffect(SoundEffectConstants.CLICK)
        performClick()
    }
}

/**
 * A missing window or no focused view gives false.
 */
fun AlertDialog.pressFocusedButton() =
    window?.currentFocus?.pressIfButton() ?: false

fun focusNextDialogButton(dialog: AlertDialog) {
    listOfNotNull(
        dialog.getButton(AlertDialog.BUTTON_POSITIVE),
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE),
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
    ).filter { it.visibility == View.VISIBLE && it.isEnabled }.also { buttons ->
        if (buttons.isEmpty()) return
        buttons.forEach { button ->
            button.isFocusable = true
            button.isFocusableInTouchMode = true

            // The next-focus links below refer to view ids, so a button without one gets a
            // generated id.
            if (button.id == View.NO_ID) {
                button.id = View.generateViewId()
            }
        }

        val buttonCount = buttons.size
        for (i in 0 until buttonCount) {
            val currentButton = buttons[i]
            // With 3 buttons and i = 0, next is index 1 and prev is (0 - 1 + 3) % 3 = 2; adding
            // buttonCount keeps the index from going negative.
            val nextButton = buttons[(i + 1) % buttonCount]
            val prevButton = buttons[(i - 1 + buttonCount) % buttonCount]

            currentButton.nextFocusForwardId = nextButton.id
            currentButton.nextFocusRightId = nextButton.id

            currentButton.nextFocusLeftId = prevButton.id
        }

        // focusSearch honours the nextFocusRightId links, so focus moves to the button after the
        // current one; a single button links to itself.
        val currentFocus = dialog.window?.currentFocus ?: buttons.first()
        currentFocus.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
    }
}
