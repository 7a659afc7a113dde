/*
 * Shows the DJI drone settings screen from an XML preference resource. It hides the two ring value
 * preferences whenever the injected payload manager's camera type flow reports the Phase One P3
 * camera. Number picker and file picker preferences open custom dialog fragments in the parent
 * fragment manager under one shared tag; any other preference falls back to the default dialog
 * handling. The fragment listens to the default shared preferences from onCreate until onDestroy,
 * so that registration spans the fragment's whole lifetime rather than only its view.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.settings.SettingsDroneViewModel
import ch.linia.liniaair.settings.numberpicker.NumberPickerPreference
import ch.linia.liniaair.settings.numberpicker.NumberPickerPreferenceDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsDroneFragmentDJI : Hilt_SettingsDroneFragmentDJI(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_drone_dji, rootKey)
    }

    private val viewModel: SettingsDroneViewModel by viewModels()

    @Inject lateinit var payloadManager : DronePayloadManagerDJI

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Either lookup yields null if the resource has no preference with that key, which is why
        // both visibility updates below use safe calls.
        val ringValueEnabledPref = findPreference<Preference>(getString(R.string.settings_ring_value_feature_enabled_key))
        val ringValueCustomValuesPref = findPreference<Preference>(getString(R.string.settings_ring_value_custom_values_key))

        val camType = payloadManager.cameraType

        viewLifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // visibility is re-applied from the latest camera type each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                camType.collect {
                    // Ring value settings are hidden for the Phase One P3 camera
                    val isSensorP3 = it == CameraTypeEnumValue.PHASE_ONE_P3
                    ringValueEnabledPref?.isVisible = !isSensorP3
                    ringValueCustomValuesPref?.isVisible = !isSensorP3
                }
            }
        }
    }

    private val DIALOG_FRAGMENT_TAG = "SettingDialog"

    override fun onDisplayPreferenceDialog(preference: Preference) {

        // If a dialog with this tag already exists, for example after a quick double tap, the
        // request is dropped entirely, including the default fallback.
        val f = parentFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (f == null) {

            if (preference is NumberPickerPreference) {
                val dialogFragment = NumberPickerPreferenceDialog.newInstance(preference.key)
                dialogFragment.setTargetFragment(this, 0)
                dialogFragment.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
            }
            else if (preference is FilePickerPreference) {
                val dialogFragment = FilePickerPreferenceDialogFragment.newInstance(preference.key)
                dialogFragment.setTargetFragment(this, 0)
                dialogFragment.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
            }
            else {
                super.onDisplayPreferenceDialog(preference)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the same default preferences instance that onDestroy unregisters from, so the
        // two calls pair up.
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    override fun onDestroy() {

        // This runs before super.onDestroy, while the fragment is still attached and
        // requireContext can succeed.
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        preferences.unregisterOnSharedPreferenceChangeListener(this)

        super.onDestroy()
    }

}
