/*
 * Hands the debug composable the state flows of the flight mission manager, the drone mission
 * manager and the calibration state holder. It keeps no state of its own: each property holds the
 * reference it got from its source at construction. Hilt creates it through the injected
 * constructor.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.lifecycle.ViewModel
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.calibration.CalibrationStateHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class ApplicationStateDebugViewModel
@Inject
constructor(
        flightMissionManager: FlightMissionManager,
        droneMissionManager: DroneMissionManager,
        calibrationStateHolder: CalibrationStateHolder,
) : ViewModel() {
    // This is the manager's own StateFlow reference, not a copy, so collectors see its current
    // value and every update.
    val flightMissionState: StateFlow<FlightMissionState> =
            flightMissionManager.flightMissionState

    val missionState: StateFlow<MissionState> = droneMissionManager.missionState

    val calibrationState: StateFlow<CalibrationState> = calibrationStateHolder.calibrationState
}
