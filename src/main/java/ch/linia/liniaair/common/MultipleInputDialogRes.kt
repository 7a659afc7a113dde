/*
 * Builds and shows a Material alert dialog with two labelled, prefilled text fields and hands the
 * entered strings back to the caller. show() assembles the rows in code and wires the negative
 * button to cancelBlock. Once the dialog is shown, it replaces the positive button's click
 * handling so that validation can keep the dialog open. On confirm, positiveBlock receives the id
 * plus a Triple of both raw strings and startOrResumeTimelineOnConfirm. Each button press and the
 * dialog's presentation are reported to the activity-scoped FlightLogViewModel.
 */
package ch.linia.liniaair.common

import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.components.FlightLogViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Each instance configures one dialog: titles and button labels are string resource ids, messageId
 * is optional, and the IsNumber flags switch a field to the numeric keyboard.
 */
data class MultipleInputDialogRes<out T>(
    val id: T,
    val prefillString1: String,
    val prefillString2: String,
    @StringRes val titleId: Int,
    @StringRes val messageId: Int? = null,
    @StringRes val okButtonTextId: Int,
    @StringRes val cancelButtonTextId: Int,
    @StringRes val input1TitleId: Int,
    @StringRes val input2TitleId: Int,
    val input1IsNumber: Boolean = false,
    val input2IsNumber: Boolean = false,
    val check2isBiggerThan1: Boolean = false,
    val startOrResumeTimelineOnConfirm: Boolean = false
): BaseEvent.InputDialog<Triple<String, String, Boolean>>() {
    @Suppress("UNCHECKED_CAST")
    override fun <T> show(fragment: Fragment, positiveBlock: (T, Triple<String, String, Boolean>) -> Unit, cancelBlock: (T) -> Unit): AlertDialog {
        val context = fragment.requireContext()
        val input1Title = TextView(context)
        input1Title.setText(input1TitleId)
        // The label has zero base width and weight 1 against the field's weight 3, so it gets a
        // quarter of the row's width.
        input1Title.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        input1Title.gravity = Gravity.START
        val input1 = EditText(context)
        if(input1IsNumber) input1.inputType = InputType.TYPE_CLASS_NUMBER
        input1.setText(prefillString1)
        input1.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            3f
        )
        input1.gravity = Gravity.END

// Create a LinearLayout to hold the TextView and EditText
        val input1Layout = LinearLayout(context)
        input1Layout.orientation = LinearLayout.HORIZONTAL
        input1Layout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        input1Layout.addView(input1Title)
        input1Layout.addView(input1)

        val input2Title = TextView(context)
        input2Title.setText(input2TitleId)
        input2Title.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        input2Title.gravity = Gravity.START
        val input2 = EditText(context)
        if(input2IsNumber) input2.inputType = InputType.TYPE_CLASS_NUMBER
        input2.setText(prefillString2)
        input2.layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            3f
        )
        input2.gravity = Gravity.END

// Create a LinearLayout to hold the TextView and EditText
        val input2Layout = LinearLayout(context)
        input2Layout.orientation = LinearLayout.HORIZONTAL
        input2Layout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        input2Layout.addView(input2Title)
        input2Layout.addView(input2)

// Create a CoordinatorLayout to hold the LinearLayouts (and host the Snackbar)
        val inputLayout = CoordinatorLayout(context)
        inputLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 16 dp of padding on every side, converted to pixels by BitmapUtils.dpToPx for this
        // context.
        val padding = BitmapUtils.dpToPx(16, context)
        inputLayout.setPadding(padding, padding, padding, padding)
        val inputLayoutInner = LinearLayout(context)
        inputLayoutInner.orientation = LinearLayout.VERTICAL
        inputLayoutInner.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        inputLayoutInner.addView(input1Layout)
        inputLayoutInner.addView(input2Layout)
        inputLayout.addView(inputLayoutInner)

        // Scoped to the host activity, so this is the same instance that any fragment of that
        // activity gets through activityViewModels.
        val viewModel = fragment.activityViewModels<FlightLogViewModel>().value

        val alertDialog = MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(titleId)
            .setPositiveButton(okButtonTextId, null)
            .setNegativeButton(cancelButtonTextId) { _, _ ->
                viewModel.logDialogButtonPressed(fragment.getString(cancelButtonTextId))
                // The stored id is cast to the method's own type parameter before being passed
                // back.
                cancelBlock(id as T)
            }
        messageId?.let { alertDialog.setMessage(it) }
        alertDialog.setView(inputLayout)
        val dialog = alertDialog.create()
        dialog.setOnShowListener {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                viewModel.logDialogButtonPressed(button.text.toString())
                val inputValue1 = input1.text.toString()
                val inputValue2 = input2.text.toString()
                // The check runs only when both fields are non-empty and both parse as doubles,
                // and only a strictly smaller second value fails. For example, 10 then 5 shows the
                // snackbar and keeps the dialog open. 5 and 5, or 10 and abc, are accepted.
                if(check2isBiggerThan1 && inputValue1.isNotEmpty() && inputValue2.isNotEmpty()) {
                    val parsedInputValue1 = inputValue1.toDoubleOrNull()
                    val parsedInputValue2 = inputValue2.toDoubleOrNull()
                    if(parsedInputValue1 != null && parsedInputValue2 != null && parsedInputValue2 < parsedInputValue1) {
                        val snackbar = Snackbar.make(inputLayout, R.string.max_height_should_be_higher_than_rth, Snackbar.LENGTH_SHORT)
                        snackbar.show()
                        return@setOnClickListener
                    }
                }
                // The values go out as raw strings, so parsing number fields is up to
                // positiveBlock. Dismissal happens only after the callback returns.
                positiveBlock(this.id as T, Triple(inputValue1, inputValue2, startOrResumeTimelineOnConfirm))
                dialog.dismiss()
            }

            val window = dialog.window
            fragment.context?.let {
                val displayMetrics = it.resources?.displayMetrics
                // The width is the screen width capped at 800 dp. For example, a 1080 px screen at
                // density 2 (800 dp = 1600 px) keeps 1080, and the height wraps content.
                val width = displayMetrics?.widthPixels?.coerceAtMost(BitmapUtils.dpToPx(800, it))
                width?.let { w -> window?.setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT) }

            }

            // Pan mode shifts the window rather than resizing it when the keyboard opens.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        dialog.show()

        val dialogTitle = fragment.getString(titleId)
        // Logged after show() with the resolved title text, not the resource id.
        viewModel.logDialogPresented(dialogTitle)
        return dialog
    }

}
