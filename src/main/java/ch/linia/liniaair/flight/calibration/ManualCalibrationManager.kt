/*
 * Runs a two-step manual calibration and stores each result in the shared calibrationStateHolder.
 * doAltitudeCalibration records the hovering drone's altitude and the selected mission's
 * calibration point as an AltitudeCalibrated state. doLatLngCalibration then compares the drone's
 * current position with that point and stores a FullyCalibrated state. Between the steps,
 * flyToLatLngCalibrationPoint can build a two-waypoint mission through
 * getAutomaticCalibrationMission, hand it to MissionGenerator and upload it in the background.
 * Failures come back as LiniaAirError.ManualCalibration results, and every step checks gimbal
 * pitch unless the MAVLink calibration check setting is off.
 */
package ch.linia.liniaair.flight.calibration

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.common.toResult
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.LiniaAirErrorType
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.v1.Action
import ch.linia.mission_converter.mission_model.v1.MissionV1
import ch.linia.mission_converter.mission_model.v1.Parameters
import ch.linia.mission_converter.mission_model.v1.Waypoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hilt supplies one shared instance. droneManager, calibrationStateHolder and flightLogger are
 * passed only to the base CalibrationManager, so the calibrationStateHolder and flightLogger used
 * below come from the base class.
 */
@Singleton
class ManualCalibrationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val applicationCoroutineScope: CoroutineScope,
    private val droneMissionManager: DroneMissionManager,
    private val dronePayloadManager: DronePayloadManager,
    private val missionRepository: MissionRepository,
    private val locationState: LocationState,
    private val settingsCheckUtil: SettingsCheckUtil,
    private val missionGenerator: MissionGenerator,
    droneManager: DroneManager,
    calibrationStateHolder: CalibrationStateHolder,
    flightLogger: FlightLogger,
) : CalibrationManager(
    context = context,
    locationState = locationState,
    missionRepository = missionRepository,
    calibrationStateHolder = calibrationStateHolder,
    droneManager = droneManager,
    flightLogger = flightLogger,
    applicationCoroutineScope = applicationCoroutineScope,
) {

    //region Altitude Calibration

    /**
     * The manual calibration flow has two steps:
     * - The first step uses the altitude of the hovering drone as reference and takes a picture.
     * - The second step is to fly to the calibration point of the selected mission to measure horizontal offset.
     */

    suspend fun doAltitudeCalibration(calibrationMission: MissionWithId): LiniaAirResult<CalibrationState.AltitudeCalibrated> {
        // When the setting disables the check, the gimbal is never queried. Otherwise pitch must
        // be within TOLERANCE_GIMBAL_PITCH of level: -1.5 passes, -2.5 fails. A failure is
        // reported as a WARNING and nothing is recorded.
        if (!isMavlinkCalibrationCheckDisabled() && !cameraOrientationCorrectForAltitudeCalibration()) {
            // The angles are fetched only so the log entry shows how far off the gimbal is.
            val currentGimbalAngles = dronePayloadManager.getGimbalAngles()
            flightLogger.logError("Altitude calibration failed: gimbal pitch is not horizontal. Current angles: $currentGimbalAngles. Pitch should be 0.")
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.flight_calibration_correct_camera_orientation),
                liniaAirErrorType = LiniaAirErrorType.WARNING,
            ).toResult()
        }

        // The altitude of the hovering drone is used as reference for altitude calibration.
        val altitudeCalibrationHeight = locationState.droneLocation.value?.altitude
        // A missing location fix stops the step before any picture is taken.
        if (altitudeCalibrationHeight == null) {
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.could_not_get_drone_location),
            ).toResult()
        }

        // Check if the mission has calibration point
        val calibrationPoint = calibrationMission.mission.calibrationPoint
        // The lat/lng step later measures against this point, so a mission without one cannot be
        // used for calibration.
        if (calibrationPoint == null) {
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.no_calibration_point_here),
            ).toResult()
        }

        // The picture is taken only after every check has passed, so a rejected attempt leaves no
        // calibration picture.
        takeAltitudeCalibrationPicture()

        // This flow always records the calibration as manual.
        val manualCalibrationState = CalibrationState.AltitudeCalibrated(
            measuredAltitude = altitudeCalibrationHeight,
            selectedCalibrationMissionId = calibrationMission.id,
            calibrationPoint = calibrationPoint,
            isManualCalibration = true,
        )

        // The state is stored before returning, so later steps can read it from the holder as well
        // as from the returned value.
        calibrationStateHolder.updateCalibrationState(manualCalibrationState)

        return LiniaAirResult.Success(manualCalibrationState)
    }
    //endregion

    //region Lat/Lng Calibration

    suspend fun doLatLngCalibration(
        calibration: CalibrationState.AltitudeCalibrationFinished,
    ): LiniaAirResult<CalibrationState.FullyCalibrated> {
        // Same gate as the altitude step, but the camera must point straight down: pitch -89
        // passes (abs(-90 - -89) = 1), while -87 fails (3 is not below 2).
        if (!isMavlinkCalibrationCheckDisabled() && !cameraOrientationCorrectForLatLngCalibration()) {
            val currentGimbalAngles = dronePayloadManager.getGimbalAngles()
            flightLogger.logError("Lat/Lng calibration failed: gimbal pitch is not vertical. Current angles: $currentGimbalAngles. Pitch should be -90.")
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.flight_calibration_correct_camera_orientation),
                liniaAirErrorType = LiniaAirErrorType.WARNING,
            ).toResult()
        }

        // The full current location is the measurement that withLatLngCalibration receives below.
        val measuredCoordinates = locationState.droneLocation.value
        if (measuredCoordinates == null) {
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.could_not_get_drone_location),
            ).toResult()
        }

        val calibrationPoint = calibration.calibrationPoint

        // Only horizontal distance counts here; the altitude was fixed in the first step.
        val calibrationDistance = measuredCoordinates.calculate2dDistanceTo(calibrationPoint)
        // The comparison is strict, so exactly 10 m still passes. At 12.4 m the step fails, and
        // the message shows 12 and 10 because the distance is rounded.
        if (calibrationDistance > LAT_LNG_CALIBRATION_THRESHOLD) {
            flightLogger.logError("Lat/Lng calibration failed: drone is too far from calibration point. Distance: $calibrationDistance meters. Threshold: $LAT_LNG_CALIBRATION_THRESHOLD meters.")
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.calibration_failed_too_far, calibrationDistance.roundToInt(), LAT_LNG_CALIBRATION_THRESHOLD),
                liniaAirErrorType = LiniaAirErrorType.WARNING,
            ).toResult()
        }

        // A new state is derived from the earlier calibration plus the measured position, and it
        // must validate before anything is logged, photographed or stored.
        val newCalibration = calibration.withLatLngCalibration(measuredCoordinates)
        if (!newCalibration.validateCalibration()) {
            flightLogger.logError("Lat/Lng calibration failed: invalid calibration. Measured coordinates: $measuredCoordinates, Calibration point: $calibrationPoint.")
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.calibration_failed),
            ).toResult()
        }

        // Only a validated calibration reaches the position log, together with the offset the new
        // state computed.
        flightLogger.logPositionCalibration(
            missionId = newCalibration.selectedCalibrationMissionId,
            calibrationLocation = calibrationPoint,
            calibrationOffset = newCalibration.calibrationOffset,
        )

        // The picture comes after validation and logging but before the state is stored.
        takeLatLngCalibrationPicture()

        calibrationStateHolder.updateCalibrationState(newCalibration)

        return LiniaAirResult.Success(newCalibration)
    }
    //endregion

    //region Automatic Calibration Mission

    suspend fun flyToLatLngCalibrationPoint(calibration: CalibrationState.AltitudeCalibrationFinished): LiniaAirUnitResult {
        // The try covers mission building and generation only. Failures inside the launched
        // coroutine below happen after this method has returned and are not caught here.
        try {
            // Create the mission content to fly from current position to the calibration point of the mission we calibrated against
            val generatedMissionContentWrapper = when (val result = getAutomaticCalibrationMission(calibration)) {
                is LiniaAirResult.Success -> result.data
                is LiniaAirResult.Error -> return result.error.toUnitResult()
            }

            // Create a mission with ID from the generated mission content
            val missionWithId = MissionWithId(
                id = "manual_calibration_altitude_to_latlng_calibration_point_mission",
                mission = generatedMissionContentWrapper,
            )

            // Generate mission using MissionGenerator
            missionGenerator.generateMission(
                listOf(PathWith.Mission(missionWithId)),
                emptyList(),
                emptyList(),
                calibration,
                true,
            )
            // The plan file is logged right after generation and before any upload is attempted.
            flightLogger.logPlanFile("manual_calibration")

            // The upload runs in the application scope, so this method returns Success before the
            // drone accepts the mission. The caller learns of an upload failure only through the
            // state reset.
            applicationCoroutineScope.launch {
                flightLogger.logInfo("Manual Calibration: Start automatic calibration flight to ${calibration.calibrationPoint}")
                flightLogger.logDronePosition()

                // Upload and start the mission
                droneMissionManager.uploadAndStartMission().also { success ->
                    if (!success) {
                        // The same calibration that was passed in is restored, so the altitude
                        // result survives a failed upload.
                        flightLogger.logError("Manual calibration: failed to upload and start the calibration mission. Resetting to altitude calibration state.")
                        // This resets the state after an upload or start failure.
                        calibrationStateHolder.updateToCalibrationFinishedState(calibration)
                    }
                }
            }
        } catch (e: Exception) {
            // A generation exception is handled like an upload failure: the state is reset to the
            // finished altitude calibration, and the exception message goes into the user-facing
            // text.
            flightLogger.logError("Manual calibration: failed to generate the calibration mission. Resetting to altitude calibration state.", e)
            calibrationStateHolder.updateToCalibrationFinishedState(calibration)
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.calibration_error_unknown, e.message),
            ).toUnitResult()
        }

        // Success here means only that the mission was generated and the upload was launched.
        return LiniaAirUnitResult.Success
    }

    // Builds a two-waypoint mission from the current drone position to the
    // calibration point of the mission we calibrated against
    suspend fun getAutomaticCalibrationMission(calibration: CalibrationState.AltitudeCalibrationFinished): LiniaAirResult<MissionWrapper> {
        // The mission is reloaded by id instead of using calibration.calibrationPoint. If that
        // mission has since been removed or lost its point, the flight is refused.
        val calibrationMissionWithId = missionRepository.getMission(calibration.selectedCalibrationMissionId)
        val calibrationPoint = calibrationMissionWithId?.mission?.calibrationPoint
        if (calibrationPoint == null) {
            flightLogger.logError("Lidar-based calibration: mission ${calibration.selectedCalibrationMissionId} we calibrated against is gone or lost its calibration point.")
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.calibration_error_calibration_point_not_found),
            ).toResult()
        }

        // The start waypoint is taken from the drone's position at the moment of this call.
        val currentLocation = locationState.droneLocation.value
        if (currentLocation == null) {
            return LiniaAirError.ManualCalibration(
                context.getString(R.string.could_not_get_drone_location),
            ).toResult()
        }

        // If the drone is already close enough to the point, no flight is built. This is reported
        // as INFO, not as a warning.
        if (isDroneTooCloseToCalibrationPoint(
                droneLocation = currentLocation,
                calibrationPoint = calibrationPoint,
            )
        ) {
            return LiniaAirError.ManualCalibration(
                message = context.getString(R.string.calibration_point_too_close_to_the_drone),
                liniaAirErrorType = LiniaAirErrorType.INFO,
            ).toResult()
        }

        // Calculate the heading of the calibration point from the current drone position
        val heading = currentLocation.calculateYawHeadingTo(calibrationPoint)

        // The same speed preference applies to both waypoints.
        val maxSpeedMs = settingsCheckUtil.getMaxSpeedPreference()
        // The start waypoint, the calibration point waypoint and goHomeAltitude all use
        // this value, so the leg is flown level at it. The start is the current position with the
        // gimbal at -45, and the end has it at -90, both with the same heading.
        val calibrationSafeElevationOrFallback: Double = calibrationPoint.calibrationSafeElevationOrFallback

        // Waypoint 0: Drone position with calibration gimbal pitch
        val waypoint0 = Waypoint(
            type = "Waypoint",
            point = ch.linia.mission_converter.mission_model.v1.Point(
                altitude = calibrationSafeElevationOrFallback,
                latitude = currentLocation.latitude,
                longitude = currentLocation.longitude,
            ),
            parameters = Parameters(
                heading = heading,
                speed = maxSpeedMs,
                pitch = -45.0,
                photoMode = "calibration",
            ),
            actions = emptyList(),
        )

        // Waypoint 1: Calibration point with nadir gimbal pitch
        val waypoint1 = Waypoint(
            type = "Waypoint",
            point = ch.linia.mission_converter.mission_model.v1.Point(
                altitude = calibrationSafeElevationOrFallback,
                latitude = calibrationPoint.latitude,
                longitude = calibrationPoint.longitude,
            ),
            parameters = Parameters(
                heading = heading, // Keep same heading
                speed = maxSpeedMs,
                pitch = -90.0,
                photoMode = "calibration",
            ),
            actions = listOf(
                Action.CameraControl(-90.0),
            ),
        )

        // Create the mission
        val generatedMission = MissionV1(
            name = "manual_calibration_altitude_to_latlng_calibration_point_mission",
            goHomeAltitude = calibrationSafeElevationOrFallback,
            waypoints = listOf(waypoint0, waypoint1),
        )

        // The mission is wrapped for MissionGenerator and returned as a successful result.
        return MissionV1Wrapper(generatedMission).toResult()
    }
    //endregion

    //region Helper Methods

    private suspend fun cameraOrientationCorrectForAltitudeCalibration(): Boolean {
        // If no pitch is available, the orientation counts as wrong, so missing gimbal data blocks
        // the step unless the check is disabled.
        val pitch = dronePayloadManager.getGimbalPitch()
        // The magnitude is compared, so deviations up or down by less than 2 degrees are both
        // accepted.
        return pitch != null && abs(pitch) < TOLERANCE_GIMBAL_PITCH
    }

    /**
     * Uses the same 2-degree tolerance as a literal, measured around -90 (camera straight down).
     */
    private suspend fun cameraOrientationCorrectForLatLngCalibration(): Boolean {
        val pitch = dronePayloadManager.getGimbalPitch()
        // With pitch -91.5, abs(-90 + 91.5) = 1.5 and the check passes. With a null pitch it
        // fails.
        return pitch != null && abs(-90.0 - pitch) < 2.0
    }

    /**
     * The setting is read on every call rather than cached in this class.
     */
    private fun isMavlinkCalibrationCheckDisabled(): Boolean = settingsCheckUtil.isMavlinkCalibrationCheckDisabled
    //endregion

    companion object {
        // The maximum distance in meters between the drone hovering location and the calibration point
        private const val LAT_LNG_CALIBRATION_THRESHOLD: Int = 10

        // Allowed deviation of the gimbal pitch in degrees
        private const val TOLERANCE_GIMBAL_PITCH = 2.0
    }
}
