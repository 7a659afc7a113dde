/*
 * Shows a NumberPicker that walks the indexes of DISPLAYED_VALUES and preselects the stored
 * value's index. Opening the dialog and pressing a button are both logged to FlightLog. On a
 * positive close, the selected entry is parsed to an Int and persisted only if the change listener
 * accepts it. Instances come from newInstance, which stores the preference key under the "key"
 * argument that the base dialog fragment reads.
 */
package ch.linia.liniaair.settings.numberpicker

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceDialogFragmentCompat

import ch.linia.liniaair.ui.components.FlightLog
import ch.linia.liniaair.ui.components.FlightLogViewModel

/*
 * Dialog that shows a NumberPicker and saves the chosen value when closed.
 */
class NumberPickerPreferenceDialog : PreferenceDialogFragmentCompat() {
    lateinit var numberPicker: NumberPicker
    /**
     * Scoped to the hosting activity, so these log entries share one model with the activity's
     * other screens.
     */
    private val flightLog: FlightLog by activityViewModels<FlightLogViewModel>()

    override fun onCreateDialogView(context: Context): View {
        numberPicker = NumberPicker(context)
        numberPicker.apply {
            minValue = 0
            maxValue = NumberPickerPreference.DISPLAYED_VALUES.size - 1
            // The picker holds indexes, and this shows their labels: value 3 is displayed as
            // "300".
            setFormatter { i -> NumberPickerPreference.DISPLAYED_VALUES[i] }
        }
        return numberPicker
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // Log that the dialog was presented
        flightLog.logDialogPresented(preference.dialogTitle?.toString() ?: "")

        // The stored string is matched against the labels: "500" gives index 5, while "75" gives
        // -1 and falls back to "50".
        var idx = NumberPickerPreference.DISPLAYED_VALUES.indexOf((preference as NumberPickerPreference).getPersistedString())
        if (idx == -1) {
            idx = 0 // Not in the list: fall back to index 0
        }
        numberPicker.value = idx
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val alertDialog = dialog as AlertDialog
        // The text is read before super.onClick, which records which button closed the dialog.
        val button = alertDialog.getButton(which)
        val buttonText = button.text.toString()
        
        // Log the pressed button's text
        flightLog.logDialogButtonPressed(buttonText)
        super.onClick(dialog, which)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Dropping focus lets the picker apply any value still being typed before value is
            // read.
            numberPicker.clearFocus()
            // Index to number, so index 10 becomes 1000.
            val newValue = NumberPickerPreference.DISPLAYED_VALUES[numberPicker.value].toInt()
            if (preference.callChangeListener(newValue)) {
                (preference as NumberPickerPreference).doPersistString(newValue)
                preference.summary
            }
        }
    }

    companion object {
        fun newInstance(key: String): NumberPickerPreferenceDialog {
            val args = Bundle(1)
            args.putString("key", key)
            val fragment = NumberPickerPreferenceDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
