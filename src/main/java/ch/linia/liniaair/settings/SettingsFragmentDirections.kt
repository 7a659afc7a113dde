/*
 * Builds navigation directions from the settings screen to the download and login screens and to
 * the DJI and MAVLink drone and button settings screens. Each factory wraps one action ID in an
 * ActionOnlyNavDirections, which carries no arguments, so callers pass the result straight to a
 * NavController's navigate. The private constructor leaves the companion functions as the only way
 * to get directions.
 */
package ch.linia.liniaair.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ch.linia.liniaair.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_downloadFragment)

    fun actionSettingsFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_loginFragment)

    fun actionSettingsFragmentToSettingsDroneFragmentDJI(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsDroneFragmentDJI)

    fun actionSettingsFragmentToSettingsButtonsFragmentDJI(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsButtonsFragmentDJI)

    fun actionSettingsFragmentToSettingsDroneFragmentMAVLink(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsDroneFragmentMAVLink)

    fun actionSettingsFragmentToSettingsButtonsFragmentMAVLink(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsButtonsFragmentMAVLink)
  }
}
