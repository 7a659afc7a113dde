/*
 * Derives the beacon button's UI state from the drone's beacon capability, its live beacon state
 * and whether a flight mission is running. Without beacon control the state is a fixed Invisible;
 * otherwise both flows are combined and mapped through toButtonState.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.drone.droneManager.BeaconControl
import ch.linia.liniaair.drone.droneManager.BeaconState
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class BeaconButtonViewModel @Inject constructor(
    droneManager: DroneManager,
    flightMissionManager: FlightMissionManager
) : ViewModel() {
    /**
     * The branch is picked once at construction, so later changes to beaconControl are ignored.
     * The combined flow shows Disabled until both sources have emitted, starts on first subscriber
     * and runs until viewModelScope ends.
     */
    val state: StateFlow<BeaconButtonState> = when (val beaconControl = droneManager.beaconControl) {
        is BeaconControl.Unavailable -> MutableStateFlow(BeaconButtonState.Invisible)

        is BeaconControl.Available -> combine(
            droneManager.beaconState,
            flightMissionManager.flightMissionState
        ) { beaconState: BeaconState, flightMissionState: FlightMissionState ->
            beaconState.toButtonState(beaconControl, flightMissionState.isMissionRunning())
        }
            .stateIn(viewModelScope, SharingStarted.Lazily, BeaconButtonState.Disabled)
    }

    /**
     * Runs on every emission from either source flow.
     */
    private fun BeaconState.toButtonState(
        control: BeaconControl.Available,
        isMissionRunning: Boolean
    ): BeaconButtonState =
        when (this) {
            // Hides the button even though the drone reports beacon control as available.
            BeaconState.Unavailable -> BeaconButtonState.Invisible

            // For example, On while a mission runs gives Enabled(true, control.toggleBeacon,
            // true).
            BeaconState.On, BeaconState.Off -> BeaconButtonState.Enabled(
                this == BeaconState.On,
                control.toggleBeacon,
                isMissionRunning
            )
        }
}
