/*
 * Declares how flight missions are built from mission paths plus the paths that connect them, and
 * how flight tracking of missions is started and stopped.
 */
package ch.linia.liniaair.flight.missionGenerator

import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

interface MissionGenerator {
    /**
     * Takes only a finished altitude calibration state; the two coordinate lists lead from
     * calibration to the first mission and away from the last one, and launchFromGround defaults
     * to false.
     */
    suspend fun generateMission(
        flightMissions: List<PathWith>,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        calibrationState: CalibrationState.AltitudeCalibrationFinished,
        isCalibrating: Boolean,
        launchFromGround: Boolean = false
    )

    /**
     * Generate a ring value measurement mission.
     */
    suspend fun generateRingValueMeasurementMission()

    /**
     * Start tracking the flight for the given missions.
     */
    fun startFlightTracking(missions: List<MissionWithId>)

    /**
     * Stop tracking the flight.
     */
    fun stopFlightTracking()
}
