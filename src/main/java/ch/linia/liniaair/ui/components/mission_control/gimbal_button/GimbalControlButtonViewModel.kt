package ch.linia.liniaair.ui.components.mission_control.gimbal_button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.settings.CalibrationMode

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel that handles gimbal control for the gimbal adjustment button.
 *
 * This ViewModel manages horizontal and vertical gimbal adjustments with different availability
 * based on the flight mission state, the calibration progress and the selected calibration mode:
 *
 * **Vertical Adjustment (Pitch to -90°):**
 * - Available during calibration once the altitude has been calibrated
 * - Sets camera pitch to -90° (pointing straight down)
 *
 * **Horizontal Adjustment (Pitch to 0°):**
 * - Available in Manual calibration mode while idle or at the start of calibration
 * - Sets camera pitch to 0° (pointing straight ahead)
 *
 * **Visibility Logic:**
 * - Hidden while the calibration mission is uploading or running
 * - Hidden during mission execution (Ready, FlyingMission, etc.)
 */
@HiltViewModel
class GimbalControlButtonViewModel @Inject constructor(private val dronePayloadManager: DronePayloadManager,
                                                       private val flightMissionManager: FlightMissionManager) : ViewModel() {

    /**
     * Returns a [StateFlow] representing the current state of the gimbal adjustment button.
     * The button state is evaluated based on the current [FlightMissionState] and [CalibrationMode].
     */
    fun stateFor(selectedCalibrationMode: StateFlow<CalibrationMode.Selectable?>): StateFlow<GimbalControlButtonState> =
        combine (
            flightMissionManager.flightMissionState,
            selectedCalibrationMode
        ) { flightMissionState, calibrationMode ->
            flightMissionState.toButtonState(calibrationMode)
        }.stateIn(
            scope = viewModelScope,
            initialValue = GimbalControlButtonState.Invisible,
            started = SharingStarted.Lazily
        )


    /**
     * Maps one mission state and calibration mode pair to a button state. Invisible is the result
     * wherever no adjustment applies.
     */
    private fun FlightMissionState.toButtonState(calibrationMode:  CalibrationMode.Selectable?): GimbalControlButtonState {
        // Only Manual mode offers horizontal adjustment. In any other mode the Idle and Initial
        // cases fall back to Invisible.
        val canAdjustHorizontally = calibrationMode is CalibrationMode.Manual

        // This when is an expression with no else branch, so every FlightMissionState must be
        // listed. A new state will not compile until it is given a button state here.
        return when (this) {
            FlightMissionState.Idle -> {
                if(canAdjustHorizontally) {
                    GimbalControlButtonState.Enabled(
                        onPress = ::adjustGimbalHorizontally
                    )
                } else {
                    GimbalControlButtonState.Invisible
                }
            }
            is FlightMissionState.Calibrating -> {

                // Upload and run hide the button before the calibration state is checked, so even
                // an altitude-calibrated state shows nothing while the calibration mission is
                // uploading or running.
                if(missionState is MissionState.Uploading || missionState is MissionState.Running) {
                    GimbalControlButtonState.Invisible
                } else {
                    // This when must also cover every CalibrationState. Vertical adjustment is
                    // offered only after the altitude is calibrated, and never once fully
                    // calibrated or while loading.
                    when (calibrationState) {
                        is CalibrationState.AltitudeCalibrated -> {
                            GimbalControlButtonState.Enabled(
                                onPress = ::adjustGimbalVertically
                            )
                        }
                        CalibrationState.Initial -> {
                            // Horizontal gimbal adjustment is available at the start of calibration
                            if(canAdjustHorizontally) {
                                GimbalControlButtonState.Enabled(
                                    onPress = ::adjustGimbalHorizontally
                                )
                            } else {
                                GimbalControlButtonState.Invisible
                            }
                        }
                        is CalibrationState.FullyCalibrated,
                        is CalibrationState.Loading -> {
                            GimbalControlButtonState.Invisible
                        }
                    }
                }
            }
            is FlightMissionState.FlyingMission,
            is FlightMissionState.MeasuringRingValues,
            is FlightMissionState.Ready,
            is FlightMissionState.FlyingUncontrolledMission -> {
                GimbalControlButtonState.Invisible
            }
        }
    }

    /**
     * Sets the gimbal pitch to 0° for horizontal viewing.
     *
     * This command adjusts the camera orientation to point straight ahead (horizontally).
     */

    private fun adjustGimbalHorizontally() {
        // Each click launches its own coroutine with no guard, so rapid clicks issue repeated
        // pitch commands. Pending calls are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            dronePayloadManager.setGimbalPitch(0.0)
        }
    }

    /**
     * Sets the gimbal pitch to -90° for top-down viewing.
     *
     * This command adjusts the camera orientation to point straight down (vertical).
     */
    private fun adjustGimbalVertically() {
        // Negative pitch points the camera down; -90.0 is straight down.
        viewModelScope.launch {
            dronePayloadManager.setGimbalPitch(-90.0)
        }
    }

}
