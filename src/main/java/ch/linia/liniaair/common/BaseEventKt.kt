/*
 * Shows toasts and Material alert dialogs from a Fragment, logs each dialog shown and each button
 * pressed to the activity-scoped FlightLogViewModel, and passes the dialog's id back to caller
 * callbacks. List dialogs also pass the chosen key, and input dialogs pass the typed text. Each
 * show builds and shows the dialog, then sets its cancel and keyboard behaviour, and returns the
 * AlertDialog.
 */
package ch.linia.liniaair.common

import android.content.Context
import android.text.InputType
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ch.linia.liniaair.ui.components.FlightLogViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun show(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

// DialogMsg show method
internal fun <T> Fragment.show(
    dialog: DialogMsg<T>,
    positiveBlock: ((T) -> Unit),
    cancelBlock: ((T) -> Unit),
    neutralBlock: ((T) -> Unit)? = null,
): AlertDialog {
    // The view model is scoped to the activity, so every dialog shown in that activity logs into
    // the same FlightLogViewModel instance.
    val flightLogViewModel: FlightLogViewModel by activityViewModels()
    flightLogViewModel.logDialogPresented(getString(dialog.title))

    val alertDialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(dialog.title)
        .setMessage(dialog.message)
        .setPositiveButton(dialog.okButtonText) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(dialog.okButtonText)
            positiveBlock(dialog.id)
        }
        .setNegativeButton(dialog.cancelButtonText) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(dialog.cancelButtonText ?: "")
            cancelBlock(dialog.id)
        }
        .setNeutralButton(dialog.neutralButtonText) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(dialog.neutralButtonText ?: "")
            // The neutral callback is optional; when it is null, the button only logs the press
            // and dismisses the dialog.
            neutralBlock?.let { it(dialog.id) }
        }
        .show()

    alertDialog.window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )
    alertDialog.setCanceledOnTouchOutside(false)
    // A back press can cancel the dialog only when it has a cancel button text, and touches
    // outside it never cancel it.
    alertDialog.setCancelable(dialog.cancelButtonText != null)

    return alertDialog
}

// List show method
internal fun <T> Fragment.show(
    listDialog: ListChoiceDialogMsg<T>,
    positiveBlock: ((T, String) -> Unit),
    cancelBlock: ((T) -> Unit),
    choices: List<Pair<String, String>>
): AlertDialog {
    // -1 means that nothing is selected yet, which matches the initial checked index passed to
    // setSingleChoiceItems.
    var selectedItem: Int = -1
    val flightLogViewModel: FlightLogViewModel by activityViewModels()
    flightLogViewModel.logDialogPresented(getString(listDialog.titleId))

    val alertDialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(listDialog.titleId)
        .setSingleChoiceItems(choices.map { it.second }.toTypedArray(), -1) { dialog, which ->
            flightLogViewModel.logUserInteraction("Selected \"${choices[which].second}\"")
            // Picking any item enables OK, which is disabled right after the dialog is shown.
            selectedItem = which
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
        }
        .setPositiveButton(listDialog.okButtonTextId) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(getString(listDialog.okButtonTextId))
            // With no selection, the OK press only logs and dismisses, so positiveBlock is
            // skipped.
            if (selectedItem != -1) {
                positiveBlock(
                    listDialog.id,
                    choices[selectedItem].first
                )
            }
        }
        .setNegativeButton(listDialog.cancelButtonTextId) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(getString(listDialog.cancelButtonTextId))
            cancelBlock(listDialog.id)
        }
        .show()

    alertDialog.window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    )

    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.setCancelable(true)
    // This must run after show(), because getButton only returns the button once the dialog has
    // been shown; OK stays disabled until an item is picked.
    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

    return alertDialog
}

// InputDialogMsg show method
internal fun <T> Fragment.show(
    dialog: InputDialogMsg<T>,
    positiveBlock: ((T, String) -> Unit),
    cancelBlock: ((T) -> Unit),
    inputIsNumber: Boolean = false
): AlertDialog {
    // The field is the dialog's content view, and its text is read when OK is pressed.
    val input = EditText(context).apply {
        if (inputIsNumber) {
            // This restricts the keyboard to digits but does not check the text that gets
            // submitted.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        setText(dialog.prefillString)
    }


    val flightLogViewModel: FlightLogViewModel by activityViewModels()
    flightLogViewModel.logDialogPresented(dialog.title)

    val builder = MaterialAlertDialogBuilder(requireContext())
        .setTitle(dialog.title)
        .setMessage(dialog.message)
        .setPositiveButton(dialog.okButtonText) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(dialog.okButtonText)
            // The text is passed exactly as it stands in the field when OK is pressed, including a
            // prefill the user did not change.
            positiveBlock(dialog.id, input.text.toString())
        }
        .setNegativeButton(dialog.cancelButtonText) { _, _ ->
            flightLogViewModel.logDialogButtonPressed(dialog.cancelButtonText)
            cancelBlock(dialog.id)
        }

    builder.setView(input)

    // post defers this until the field is attached, so windowToken is available for hiding the
    // keyboard; the Done action also hides it and consumes the event.
    input.post {
        val imm =
            builder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(input.windowToken, 0)

        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                imm.hideSoftInputFromWindow(input.windowToken, 0)
                true
            } else {
                false
            }
        }
    }

    // create() is used instead of show() so that the show listener is registered before the dialog
    // appears.
    val alertDialog = builder.create()

    alertDialog.setOnShowListener {
        val window = alertDialog.window
        // The width becomes the screen width in pixels, capped at BitmapUtils.dpToPx(800), and the
        // height wraps the content; if the context is gone, the layout is left unchanged.
        context?.resources?.displayMetrics?.widthPixels?.coerceAtMost(
            BitmapUtils.dpToPx(
                800,
                context!!
            )
        )?.let {
            window?.setLayout(
                it,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    alertDialog.show()

    return alertDialog
}
