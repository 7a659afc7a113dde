/*
 * Models the flight workflow as a closed set of states: idle, calibrating, ready, measuring ring
 * values and flying a controlled or uncontrolled mission. Mission-bearing states carry a
 * MissionState, and states past calibration hold a FullyCalibrated value. Exhaustive
 * when-expressions derive calibration, running and altitude-calibration status, so a new state
 * must be handled in each.
 */
package ch.linia.liniaair.flight

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.calibration.CalibrationState.FullyCalibrated

sealed class FlightMissionState {
    /**
     * Any Idle reference compares equal and hashes to one constant.
     */
    object Idle : FlightMissionState() {
        override fun equals(other: Any?): Boolean {
            return other is Idle
        }

        override fun hashCode(): Int {
            return -1336477010
        }

        override fun toString(): String {
            return "Idle"
        }
    }
    data class Calibrating(
        val calibrationState: CalibrationState,
        val missionState: MissionState
    ) : FlightMissionState() {

    }
    data class Ready(val calibration: FullyCalibrated) : FlightMissionState()

    data class MeasuringRingValues(val missionState: MissionState) : FlightMissionState()

    /**
     * requireRecalibration is set by afterSelectedMissionsChanged; both flags default to false.
     */
    data class FlyingMission(val missionState: MissionState,
                             val calibration: FullyCalibrated,
                             val requireRecalibration: Boolean = false,
                             val isStarting: Boolean = false
    ) : FlightMissionState()

    data class FlyingUncontrolledMission(val missionState: MissionState) : FlightMissionState()

    fun isCalibrated(): Boolean {
        when (this) {
            is Calibrating -> {
                // Calibrating counts as calibrated only once its calibrationState is
                // FullyCalibrated.
                if (calibrationState is FullyCalibrated) {
                    return true
                }
                return false
            }
            is FlightMissionState.Ready -> {return true}
            is FlyingMission -> {return true}
            is FlyingUncontrolledMission -> return false
            is Idle -> return false
            is MeasuringRingValues -> return false
        }
    }
    fun isMissionRunning(): Boolean {
        // Ready and Idle never report a running mission; the others compare their MissionState
        // with Running.
        return when(this) {
            is Calibrating -> missionState == MissionState.Running
            is Ready -> false
            is MeasuringRingValues -> missionState == MissionState.Running
            is FlyingMission -> missionState == MissionState.Running
            is FlyingUncontrolledMission -> missionState == MissionState.Running
            is Idle -> false
        }
    }

    val hasAltitudeCalibration: Boolean
        get() {
            // Ready and FlyingMission hold FullyCalibrated, so they report true; Calibrating
            // defers to its partial state.
            return when (this) {
                is FlyingMission -> true
                is Calibrating -> calibrationState.didAltitudeCalibration
                is FlyingUncontrolledMission -> false
                is Idle -> false
                is MeasuringRingValues -> false
                is Ready -> true
            }
        }
}
