/*
 * Builds the navigation directions for each action that leaves the main fragment; the private
 * constructor leaves the companion's factory methods as the only entry points. Four actions carry
 * no arguments and are wrapped in ActionOnlyNavDirections, while the DJI flight action uses its
 * own data class to pass one boolean flag.
 */
package ch.linia.liniaair.main

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ch.linia.liniaair.R

class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToFlightDJIFragment(
    val ringValueMeasurement: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_flightDJIFragment

    /**
     * A new Bundle is built on every read, so callers never share or alter one instance; the flag
     * is stored under the key "ringValueMeasurement".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("ringValueMeasurement", this.ringValueMeasurement)
        return result
      }
  }

  companion object {
    fun actionMainFragmentToUploadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_uploadFragment)

    fun actionMainFragmentToDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_downloadFragment)

    fun actionMainFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment)

    /**
     * Calling this without an argument sends false, the same default as the data class.
     */
    fun actionMainFragmentToFlightDJIFragment(ringValueMeasurement: Boolean = false): NavDirections
        = ActionMainFragmentToFlightDJIFragment(ringValueMeasurement)

    fun actionMainFragmentToFlightMAVLinkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_flightMAVLinkFragment)
  }
}
