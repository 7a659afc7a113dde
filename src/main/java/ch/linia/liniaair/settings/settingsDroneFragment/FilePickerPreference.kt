/*
 * A dialog preference whose summary reports whether any value is stored under its key.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import ch.linia.liniaair.R

class FilePickerPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    override fun onAttached() {
        super.onAttached()
        updateSummary()
    }

    fun updateSummary() {
        // A missing preference store counts as no data, and the summary is only recalculated on
        // attach or an explicit call.
        summary = if (sharedPreferences?.contains(key) == true) {
            context.getString(R.string.settings_ringvalue_calibration_data_loaded)
        } else {
            context.getString(R.string.settings_ringvalue_calibration_no_file_selected)
        }
    }
}
