/*
 * Shows the button settings for one of three controller types, hiding the other two categories,
 * and reacts to button events from the controller manager for the selected type.
 * onCreatePreferences inflates the screen and applies visibility for the stored or default type.
 * updateCategoryVisibility records that type and, once a view exists, rebuilds one collector job
 * per button mapping. onViewCreated replays that setup for the recorded type and forwards key-down
 * events to controllerManager. highlightJobs holds the running collectors so that each rebuild and
 * onDestroyView cancels the previous set.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import ch.linia.liniaair.R
import ch.linia.liniaair.common.viewLifecycleScope
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsButtonsFragmentMAVLink : Hilt_SettingsButtonsFragmentMAVLink() {

    @Inject
    lateinit var controllerManager: ControllerManagerMAVLink

    /**
     * Written by updateCategoryVisibility and read in onViewCreated, because onCreatePreferences
     * runs before the view exists and can only record the type.
     */
    private var currentSelectedType: String? = null

    private val highlightJobs = mutableListOf<Job>()

    private val herelinkCategory: PreferenceCategory?
        get() = findPreference("category_herelink")

    private val cuavCategory: PreferenceCategory?
        get() = findPreference("category_cuav")

    private val signavCategory: PreferenceCategory?
        get() = findPreference("category_signav")

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_buttons_mavlink, rootKey)

        val selector = findPreference<ListPreference>(getString(R.string.settings_buttons_controller_type_key))

        selector?.setOnPreferenceChangeListener { _, newValue ->
            updateCategoryVisibility(newValue as String)
            // Returning true lets the ListPreference store the new value.
            true
        }

        // When nothing is stored yet, the Herelink type is used.
        val currentValue = selector?.value ?: getString(R.string.settings_buttons_controller_type_herelink)
        updateCategoryVisibility(currentValue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-setup highlight listeners once the view exists
        currentSelectedType?.let { setupHighlightListeners(it) }

        // Forward key presses to the controller manager
        view.isFocusableInTouchMode = true
        // Focus is requested so that this view's key listener receives key events.
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The result of keyPressed decides whether the key-down event is consumed, and
                // key-up events return false.
                controllerManager.keyPressed(keyCode)
            } else {
                false
            }
        }
    }

    private fun updateCategoryVisibility(selectedType: String) {
        val herelinkType = getString(R.string.settings_buttons_controller_type_herelink)
        val cuavType = getString(R.string.settings_buttons_controller_type_cuav)
        val signavType = getString(R.string.settings_buttons_controller_type_signav)

        herelinkCategory?.isVisible = selectedType == herelinkType
        cuavCategory?.isVisible = selectedType == cuavType
        signavCategory?.isVisible = selectedType == signavType

        currentSelectedType = selectedType
        // Only setup listeners if view is created (prevents crash on init)
        if (view != null) setupHighlightListeners(selectedType)
    }

    private fun setupHighlightListeners(selectedType: String) {
        // Cancel any existing highlight jobs
        highlightJobs.forEach { it.cancel() }
        highlightJobs.clear()

        // An unknown type returns here after the old jobs are already cancelled, so no collectors
        // run.
        val buttonMappings = when (selectedType) {
            getString(R.string.settings_buttons_controller_type_herelink) ->
                controllerManager.herelink.buttonMappings
            getString(R.string.settings_buttons_controller_type_cuav) ->
                controllerManager.cuav.buttonMappings
            getString(R.string.settings_buttons_controller_type_signav) ->
                controllerManager.signav.buttonMappings
            else -> return
        }

        buttonMappings.forEachIndexed { index, btn ->
            val preferenceIndex = index + 2
            val job = viewLifecycleScope.launch {
                // Collection stops when the view lifecycle drops below STARTED and starts again
                // each time it returns to STARTED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    btn.flow.collect {
                        highlightPreference(preferenceIndex)
                    }
                }
            }
            highlightJobs.add(job)

        }
    }

    /**
     * Jobs are cancelled before super.onDestroyView so that no collector outlives the view.
     */
    override fun onDestroyView() {
        // Cancel all highlight jobs
        highlightJobs.forEach { it.cancel() }
        highlightJobs.clear()
        super.onDestroyView()
    }
}
