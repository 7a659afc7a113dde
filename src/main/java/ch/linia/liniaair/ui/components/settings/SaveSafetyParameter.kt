/*
 * Writes one numeric MAVLink parameter through the view model and reports progress through two
 * callbacks: a nullable string resource id for a status message, and the resulting value.
 */
package ch.linia.liniaair.ui.components.settings

import androidx.compose.runtime.MutableState
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel

// Shows the saving message while the value is written, then stores the value the drone reports back
internal suspend fun setSafetyParameterValue(
    mavlinkSafetyParametersViewModel: MavlinkSafetyParametersViewModel,
    mavlinkParameterValueModel: MavlinkParameter.Numeric,
    newParameterValue: MavlinkParameterValue,
    pendingValue: (Int?) -> Unit,
    stored: (MavlinkParameterValue?) -> Unit
) {
    // Set before the suspending write so the message shows while it is waiting.
    pendingValue(R.string.settings_drone_parameter_saving);

    val updatedValue = mavlinkSafetyParametersViewModel.write(
        mavlinkParameterValueModel, newParameterValue
    );
    stored(updatedValue);

    // Passing null clears the message, and only after stored has run.
    pendingValue(null);
}
