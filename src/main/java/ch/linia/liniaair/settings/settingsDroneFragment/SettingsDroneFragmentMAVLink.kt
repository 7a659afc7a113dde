/*
 * Shows the MAVLink drone settings from an XML preference screen. Clicking the parameter-screen
 * entry opens a separate activity, and number-picker preferences get a custom dialog instead of
 * the default one. The fragment registers itself as a listener on the default shared preferences
 * in onCreate and unregisters in onDestroy, and these two calls must stay paired so the
 * preferences do not keep holding the fragment.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.settings.SettingsDroneViewModel
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersActivity
import ch.linia.liniaair.settings.numberpicker.NumberPickerPreference
import ch.linia.liniaair.settings.numberpicker.NumberPickerPreferenceDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsDroneFragmentMAVLink : Hilt_SettingsDroneFragmentMAVLink(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val viewModel: SettingsDroneViewModel by viewModels()
    private val DIALOG_FRAGMENT_TAG = "NumberPickerDialog"
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_drone_mavlink, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // The key is compared with a string resource, so the XML entry must use the same value.
        // The superclass call still runs afterwards.
        if (preference.key == (getString(R.string.settings_drone_parameter_screen_key))) {
            val navigateIntent = Intent(context, MavlinkSafetyParametersActivity::class.java)
            startActivity(navigateIntent)
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val dialogFragment: NumberPickerPreferenceDialog
        // Returns early when a dialog with this tag is already attached, so a double tap cannot
        // stack two pickers.
        if (parentFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return
        }
        if (preference is NumberPickerPreference) {
            val key: String = preference.getKey()
            dialogFragment = NumberPickerPreferenceDialog.newInstance(key)
            // Links the dialog back to this fragment as its target, with request code 0.
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
        } else super.onDisplayPreferenceDialog(preference)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this)
    }
    override fun onDestroy() {
        // This uses the same default preferences as onCreate. requireContext still works here
        // because the fragment stays attached until after onDestroy.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

    }


}
