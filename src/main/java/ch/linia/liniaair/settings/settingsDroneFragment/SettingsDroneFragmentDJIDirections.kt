/*
 * Builds the navigation action from the settings screen to the DJI flight screen, packing one
 * boolean into the argument bundle under the key ringValueMeasurement.
 */
package ch.linia.liniaair.settings.settingsDroneFragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ch.linia.liniaair.R

class SettingsDroneFragmentDJIDirections private constructor() {
  private data class ActionSettingsFragmentToFlightDJIFragmentRingvalueMeasurement(
    public val ringValueMeasurement: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_settingsFragment_to_flightDJIFragment_Ringvalue_Measurement

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("ringValueMeasurement", this.ringValueMeasurement)
        return result
      }
  }

  public companion object {
    /**
     * This is the only way to create the action, because the class and its action type are
     * private; the flag defaults to false.
     */
    public fun actionSettingsFragmentToFlightDJIFragmentRingvalueMeasurement(ringValueMeasurement:
        Boolean = false): NavDirections =
        ActionSettingsFragmentToFlightDJIFragmentRingvalueMeasurement(ringValueMeasurement)
  }
}
