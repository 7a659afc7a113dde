/*
 * Turns the flight mission manager's state stream into the state of a stop button. Each flight
 * state maps to Disabled or Enabled. States that wrap a drone mission take their result from that
 * mission's state. An Enabled state carries a press handler that asks the manager to stop.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MissionStopButtonViewModel @Inject constructor(
    private val flightMissionManager: FlightMissionManager,
) : ViewModel() {

    /**
     * Collection starts with the first subscriber and lasts until viewModelScope is cancelled.
     * Disabled shows until the first flight state arrives.
     */
    val state: StateFlow<MissionStopButtonState> = flightMissionManager.flightMissionState
        .map { flightState -> flightState.toButtonState() }
        .stateIn(viewModelScope, SharingStarted.Lazily, MissionStopButtonState.Disabled)

    private fun FlightMissionState.toButtonState(): MissionStopButtonState =
        when (this) {
            is FlightMissionState.Idle,
            is FlightMissionState.Ready -> MissionStopButtonState.Disabled

            is FlightMissionState.FlyingUncontrolledMission -> MissionStopButtonState.Enabled(
                onPress = ::stopMission,
                isMissionRunning = isMissionRunning(),
            )

            is FlightMissionState.FlyingMission -> missionState.toButtonState()
            is FlightMissionState.MeasuringRingValues -> missionState.toButtonState()
            is FlightMissionState.Calibrating -> missionState.toButtonState()
        }

    private fun MissionState.toButtonState(): MissionStopButtonState =
        when (this) {
            // Only Running passes isMissionRunning = true. Paused and the upload states can still
            // be stopped but leave that flag at its default.
            MissionState.Running -> MissionStopButtonState.Enabled(
                onPress = ::stopMission,
                isMissionRunning = true,
            )

            MissionState.Paused,
            MissionState.Uploading,
            MissionState.Uploaded -> MissionStopButtonState.Enabled(onPress = ::stopMission)

            is MissionState.Finished,
            MissionState.DroneDisconnected,
            MissionState.Idle -> MissionStopButtonState.Disabled
        }

    /**
     * Returns at once. The stop call runs in viewModelScope, so clearing the view model cancels it
     * if it has not finished.
     */
    private fun stopMission() {
        viewModelScope.launch {
            flightMissionManager.stop()
        }
    }
}
