/*
 * Turns controller button presses into action flows whose bindings the user picks in preferences.
 * Subclasses supply raw key handling, a camera pitch flow and the list of buttons, each with the
 * preference naming its action and a default. buttonMappingFlow watches those preferences and
 * forwards a button's presses only while its chosen action is one the caller asked for.
 */
package ch.linia.liniaair.drone.controllerManager

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import ch.linia.liniaair.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

abstract class ControllerManager(private val context: Context) {
    /**
     * settingKey and default are string resource ids: the first names the preference, the second
     * the action used while it is unset.
     */
    data class ButtonMapping(@StringRes val settingKey: Int, val flow: Flow<Unit>, @StringRes val default: Int)
    abstract fun keyPressed(keyCode: Int): Boolean
    abstract val cameraPitchFlow: Flow<Double>

    protected abstract val buttonMappings: List<ButtonMapping>
    /**
     * Each access builds a fresh flow, so every collector registers its own preference listener.
     */
    val pressStartOrCalibrationButtonFlow: Flow<Unit> get() = buttonMappingFlow(context, buttonMappings, mapOf(
        context.getString(R.string.settings_buttons_values_start_calibration_button) to Unit,
    ))
    val nextDialogButtonFlow: Flow<Unit> get() = buttonMappingFlow(context, buttonMappings, mapOf(
        context.getString(R.string.settings_buttons_values_focus_next_button) to Unit,
    ))
    val pressFocusedDialogButtonFlow: Flow<Unit> get() = buttonMappingFlow(context, buttonMappings, mapOf(
        context.getString(R.string.settings_buttons_values_press_focused_button) to Unit,
    ))

    // Emits the mapped value whenever a button whose configured action (stored in preferences) is in valueMap fires;
    // the bindings are refreshed when the preferences change.
    fun <T> buttonMappingFlow(applicationContext: Context, buttonMappings: List<ButtonMapping>, valueMap: Map<String, T>): Flow<T> = callbackFlow {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val jobMap = mutableMapOf<Int, Job>()
        fun handlePreferenceChange(buttonMapping: ButtonMapping) {
            // Rebinding drops the previous forwarding job first, so a changed setting never leaves
            // the old action still firing.
            jobMap[buttonMapping.settingKey]?.cancel()
            jobMap.remove(buttonMapping.settingKey)
            val defaultValue = applicationContext.getString(buttonMapping.default)
            val preferenceValue = preferences.getString(applicationContext.getString(buttonMapping.settingKey), defaultValue) ?: defaultValue
            // A blank value leaves the button unbound.
            if (preferenceValue.isBlank()) return

            // Actions outside valueMap are ignored; for pressStartOrCalibrationButtonFlow only the
            // start-calibration value maps to Unit.
            val returnValue = valueMap[preferenceValue] ?: return
            val job = launch {
                buttonMapping.flow.collect {
                    // trySend does not suspend; if the channel buffer is full the press is
                    // dropped.
                    trySend(returnValue)
                }
            }
            jobMap[buttonMapping.settingKey] = job
        }
        val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            buttonMappings.firstOrNull { applicationContext.getString(it.settingKey) == key }?.let(::handlePreferenceChange)
        }
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        // Binds every button once, after the listener is registered, so a change made in between
        // is still picked up.
        buttonMappings.forEach(::handlePreferenceChange)

        awaitClose {

            jobMap.values.forEach(Job::cancel)
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }
}
