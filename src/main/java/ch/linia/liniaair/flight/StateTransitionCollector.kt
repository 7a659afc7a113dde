/*
 * Drives the flight mission state machine by logging each paired mission and calibration state
 * with the manager's current flight state, then routing the pair to the manager's handler for that
 * flight state.
 */
package ch.linia.liniaair.flight

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.flightLogger.describe
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs each paired mission and calibration state and hands it to the
 * handler for the current flight mission state.
 */
private class StateTransitionCollector(private val manager: FlightMissionManager) :
    FlowCollector<Pair<MissionState, CalibrationState>> {
    override suspend fun emit(value: Pair<MissionState, CalibrationState>) {
        val (missionState, calibrationState) = value
        // The flight state is read fresh on every emit rather than cached, so a change made
        // between pairs steers how the next pair is routed.
        val flightState = manager._flightMissionState.value
        with(manager.flightLogger) {
            logInfo(
                "Drone mission: ${describe(missionState)} | Calibration: ${describe(calibrationState)} | Flight state: ${describe(flightState)}"
            )
            // Idle gets only the mission state; the uncontrolled-mission and ring-measurement
            // handlers get the flight and mission states; Calibrating and Ready get the mission
            // and calibration states; FlyingMission gets all three.
            when (flightState) {
                is FlightMissionState.Idle -> manager.handleIdleState(missionState)
                is FlightMissionState.FlyingUncontrolledMission -> manager.handleUncontrolledMissionState(flightState,missionState)
                is FlightMissionState.MeasuringRingValues -> manager.handleRingValueMeasurementState(flightState,missionState)
                is FlightMissionState.Calibrating -> manager.handleCalibratingState(missionState,calibrationState)
                is FlightMissionState.Ready -> manager.handleReadyState(missionState,calibrationState)
                is FlightMissionState.FlyingMission ->
                    manager.handleFlyingMissionState(flightState,missionState,calibrationState)
            }
        }
    }
}
