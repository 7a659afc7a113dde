/*
 * A switch preference whose widget area holds both a switch and a button, and the button is
 * visible only while the switch is on. Each bind looks up both views, syncs them to the stored
 * checked state and reinstalls the listeners. Toggling the switch then persists the value, and
 * tapping the button navigates to the DJI flight screen with ring value measurement set to true.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import ch.linia.liniaair.R

class SwitchWithButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchPreferenceCompat(context, attrs) {

    init {
        // The layout must contain switch_widget and action_button, otherwise the lookups yield
        // null and the safe calls skip them.
        widgetLayoutResource = R.layout.preference_switch_with_button
    }

    private var switchWidget: SwitchCompat? = null
    private var actionButton: Button? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        switchWidget = holder.findViewById(R.id.switch_widget) as SwitchCompat?
        actionButton = holder.findViewById(R.id.action_button) as Button?

        switchWidget?.setOnCheckedChangeListener(null)
        // The old listener is cleared first, so applying the stored state here does not write it
        // back.
        switchWidget?.isChecked = isChecked
        actionButton?.visibility = if (isChecked) View.VISIBLE else View.GONE

        // Listener: persist + toggel Button
        switchWidget?.setOnCheckedChangeListener { _, isCheckedNew ->
            isChecked = isCheckedNew
            actionButton?.visibility = if (isCheckedNew) View.VISIBLE else View.GONE
        }

        // Preference-Changelistener
        onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val enabled = newValue as? Boolean ?: false
            switchWidget?.isChecked = enabled
            actionButton?.visibility = if (enabled) View.VISIBLE else View.GONE
            // Returning true lets the new value be stored.
            true
        }

        // Button-Listener mit Navigation
        actionButton?.setOnClickListener {
            val action = SettingsDroneFragmentDJIDirections.actionSettingsFragmentToFlightDJIFragmentRingvalueMeasurement(true)
            it.findNavController().navigate(action)
        }
    }


}
