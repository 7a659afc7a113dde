/*
 * Turns mission, calibration and flight-mission states into readable text. The flight-mission
 * overload nests the other two by calling the matching overload for each state it carries. For
 * example, Calibrating with Initial calibration and an Idle mission reads "Calibrating
 * (calibration: Not calibrated, drone mission: Idle)".
 */
package ch.linia.liniaair.flight.flightLogger

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState

/**
 * Finished is the only mission state that carries data, and its outcome's name appears in
 * parentheses.
 */
fun describe(state: MissionState) = when (state) {
    MissionState.DroneDisconnected -> "Drone disconnected"
    MissionState.Idle -> "Idle"
    MissionState.Uploading -> "Uploading"
    MissionState.Uploaded -> "Uploaded"
    MissionState.Running -> "Running"
    MissionState.Paused -> "Paused"
    is MissionState.Finished -> "Finished (${state.outcome.name})"
}

/**
 * Both calibrated variants show the id of the mission the calibration was selected from.
 */
fun describe(state: CalibrationState) = when (state) {
    CalibrationState.Initial -> "Not calibrated"
    CalibrationState.Loading -> "Loading"
    is CalibrationState.AltitudeCalibrated -> "Altitude calibrated on mission ${state.selectedCalibrationMissionId}"
    is CalibrationState.FullyCalibrated -> "Fully calibrated on mission ${state.selectedCalibrationMissionId}"
}

/**
 * There is no else branch, so a new FlightMissionState subtype fails to compile until it gets a
 * description here.
 */
fun describe(state: FlightMissionState) = when (state) {
    FlightMissionState.Idle -> "Idle"

    is FlightMissionState.Calibrating -> "Calibrating " +
        "(calibration: ${describe(state.calibrationState)}, " +
        "drone mission: ${describe(state.missionState)})"

    is FlightMissionState.Ready -> "Ready " +
        "(calibration: ${describe(state.calibration)})"

    is FlightMissionState.FlyingMission -> buildString {
        append("Flying mission ")
        append("(drone mission: ${describe(state.missionState)}, ")
        append("calibration: ${describe(state.calibration)}")
        // Flags are added only when true, each after a comma; with both set the text ends ",
        // recalibration required, starting)".
        if (state.requireRecalibration) append(", recalibration required")
        if (state.isStarting) append(", starting")
        append(")")
    }

    is FlightMissionState.MeasuringRingValues -> "Measuring ring values " +
        "(drone mission: ${describe(state.missionState)})"

    is FlightMissionState.FlyingUncontrolledMission -> "Flying mission not started by this app " +
        "(drone mission: ${describe(state.missionState)})"
}
