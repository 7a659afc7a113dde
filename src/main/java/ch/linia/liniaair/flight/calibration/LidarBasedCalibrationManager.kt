/*
 * Decides whether a lidar-based calibration can run, measures the drone's absolute altitude from
 * point-cloud ground heights, and flies an ad-hoc mission to the calibration point. Callers are
 * expected to call measureCalibration first. It checks availability through
 * isLidarCalibrationAvailable and builds the route without moving the drone. flyCalibration then
 * refuses to fly if the drone moved or its arming state changed, and otherwise starts the flight.
 * The flight runs in a job on the application scope, alongside a second job that takes debug
 * pictures when the flight tracker reaches given waypoint indexes. Both jobs are kept in fields so
 * a new flight or resetCalibration can cancel them, and the calibration is published only when the
 * drone mission ends with RanToCompletion.
 */
package ch.linia.liniaair.flight.calibration

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.api.LiniaPowerApi
import ch.linia.liniaair.api.LiniaPowerResponse
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.common.toResult
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.LiniaAirErrorType
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.ArmingState
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.droneMissionManager.MissionOutcome
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.AdHocMission
import ch.linia.liniaair.flight.DebugPicture
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.CalibratedPoint
import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.mission_converter.mission_model.v1.Action
import ch.linia.mission_converter.mission_model.v1.MissionV1
import ch.linia.mission_converter.mission_model.v1.Parameters
import ch.linia.mission_converter.mission_model.v1.Waypoint
import ch.linia.mission_converter.mission_model.v1.Point as MissionPoint
import ch.linia.power.publicrestapi.python.android.model.PointcloudMinMaxZLatLonResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * Largest spread in metres between the point cloud's min and max Z at the query location before a
 * steep-launch warning is added; the calibration still goes ahead above it.
 */
private val MAX_ALLOWED_Z_DIFFERENCE = 0.3

/**
 * Horizontal distance in metres the drone may drift between measureCalibration and flyCalibration
 * before hasDroneMovedSince discards the measurement.
 */
private val MAX_HORIZONTAL_DRIFT_SINCE_MEASUREMENT = 2.0
/**
 * Vertical counterpart of the horizontal limit, compared against the absolute change of the
 * reported altitude.
 */
private val MAX_VERTICAL_DRIFT_SINCE_MEASUREMENT = 1.0

@Singleton
class LidarBasedCalibrationManager
@Inject
constructor(
    @ApplicationContext private val context: Context,
    private val applicationCoroutineScope: CoroutineScope,
    private val locationState: LocationState,
    private val api: LiniaPowerApi,
    private val settingsCheckUtil: SettingsCheckUtil,
    private val missionRepository: MissionRepository,
    private val droneMissionManager: DroneMissionManager,
    private val missionGenerator: MissionGenerator,
    private val flightTracker: FlightTracker,
    droneManager: DroneManager,
    calibrationStateHolder: CalibrationStateHolder,
    flightLogger: FlightLogger,
) : CalibrationManager(
    context,
    locationState,
    missionRepository,
    calibrationStateHolder,
    droneManager,
    flightLogger,
    applicationCoroutineScope,
) {
    // Job that uploads, flies and publishes the calibration mission; kept so
    // interruptOngoingCalibrationMissionIfNeeded can cancel it and stop the drone mission.
    private var awaitSafeElevationCalibrationSpotReachedJob: Job? = null

    // Job that takes debug pictures during the calibration flight. It is launched on the
    // application scope rather than inside the mission job, so cancelling the mission job does not
    // cancel it and it has to be cancelled on its own.
    private var calibrationPicturesJob: Job? = null

    // Wraps an error as the NotAvailable outcome so each failing check below can return in one
    // expression.
    private fun LiniaAirError.toAvailabilityResult(): LidarCalibrationAvailability.NotAvailable {
        return LidarCalibrationAvailability.NotAvailable(this)
    }

    // Runs the checks in order and returns NotAvailable at the first hard failure, so later
    // checks, including the network request, are skipped. Soft problems (no RTK fix, steep ground,
    // missing safe elevation) only add warnings to the Available result. The calibration state is
    // not touched here; measureCalibration sets it around this call.
    suspend fun isLidarCalibrationAvailable(
        calibrationMission: MissionWithId,
        onlyAltitude: Boolean = false,
    ): LidarCalibrationAvailability {
        // Collects non-fatal findings; an empty list means every check passed without a warning.
        val warnings = mutableListOf<CalibrationState.Warning>()

        // 1. Are we receiving RTK data from the drone? If not, warn the user.
        if (locationState.hasRtkFix.value != true) {
            flightLogger.logWarning("Lidar-based calibration: RTK not available, calibration may be imprecise.")
            warnings += CalibrationState.Warning.RtkNotAvailable
        }

        // 2. Is the drone currently sending us its exact location?
        val droneLocationAtTimeOfCalibration = locationState.droneLocation.value
        if (droneLocationAtTimeOfCalibration == null) {
            flightLogger.logError("Lidar-based calibration: the drone location is not available, cannot request the point cloud.")
            return LiniaAirError.LidarCalibration(
                context.getString(R.string.calibration_error_no_drone_location)
            ).toAvailabilityResult()
        }

        // 3. Is the drone armed? The drone's reported height is relative to the absolute
        // altitude of its arming spot, so it can only be turned into an absolute altitude
        // once the arming spot is known.
        val armingState = locationState.armingState.value
        // This when is used as an expression and has no else branch, so it must cover every
        // ArmingState case, and a new case will not compile until it is handled here. For an armed
        // drone the point cloud is queried at the arming spot, because the relative height refers
        // to that spot.
        val (droneHorizontalLocation, heightAboveTakeoff) =
            when (armingState) {
                is ArmingState.ArmedAt ->
                    armingState.location to droneLocationAtTimeOfCalibration.height

                // A disarmed drone is taken to stand on the ground, so its own location is both
                // the query point and the reference, with a height of 0.
                ArmingState.Disarmed -> {
                    // The relative height reported by a disarmed drone is ignored and taken as 0.
                    if (droneLocationAtTimeOfCalibration.height != 0.0) {
                        flightLogger.logInfo(
                            "Lidar-based calibration: disarmed drone reports a relative height of " +
                                    "${droneLocationAtTimeOfCalibration.height} m, using 0 m instead."
                        )
                    }
                    droneLocationAtTimeOfCalibration to 0.0
                }

                // Armed with no known arming spot, the relative height cannot be tied to any
                // ground altitude, so no measurement is possible.
                ArmingState.ArmedAtUnknownLocation -> {
                    flightLogger.logError(
                        "Lidar-based calibration: the arming location is unknown, so the " +
                                "reported relative height of ${droneLocationAtTimeOfCalibration.height} m " +
                                "has no reference to be resolved against."
                    )
                    return LiniaAirError.LidarCalibration(
                        context.getString(R.string.calibration_error_no_arming_location)
                    ).toAvailabilityResult()
                }

                // Without an arming report the height reading cannot be classified, so the check
                // fails here.
                ArmingState.Disconnected -> {
                    flightLogger.logError(
                        "Lidar-based calibration: the drone is not reporting whether it is " +
                                "armed, so the reported relative height of " +
                                "${droneLocationAtTimeOfCalibration.height} m cannot be trusted."
                    )
                    return LiniaAirError.LidarCalibration(
                        context.getString(R.string.calibration_error_drone_disconnected)
                    ).toAvailabilityResult()
                }
            }

        // 4. Does the pushed mission point to a flight with lidar data?
        val owner = calibrationMission.mission.ownerName()
        // Owner and line name select which flight's point cloud the API searches, and both are
        // required before the request can be made.
        if (owner == null) {
            flightLogger.logError("Lidar-based calibration: the calibration mission has no owner, cannot request the point cloud.")
            return LiniaAirError.LidarCalibration(
                context.getString(R.string.calibration_error_no_lidar_data)
            ).toAvailabilityResult()
        }

        val line = calibrationMission.mission.lineName()
        if (line == null) {
            flightLogger.logError("Lidar-based calibration: the calibration mission has no line, cannot request the point cloud.")
            return LiniaAirError.LidarCalibration(
                context.getString(R.string.calibration_error_no_lidar_data)
            ).toAvailabilityResult()
        }

        // 5. Does the pushed mission have a lidar calibration point?
        val calibrationPoint = calibrationMission.mission.calibrationPoint
        if (calibrationPoint == null) {
            flightLogger.logError("Lidar-based calibration: Calibration point is missing from calibration mission.")
            return LiniaAirError.LidarCalibration(
                context.getString(R.string.calibration_error_missing_calibration_point)
            ).toAvailabilityResult()
        }

        // 6. Is there lidar data at the takeoff point?
        val response = api.getPointCloudMinMax(
            owner,
            line,
            droneHorizontalLocation.latitude,
            droneHorizontalLocation.longitude,
        )

        // 7. Is the Z difference small enough?
        val (minZ, maxZ) = when (val result = validateAbilityToDoLidarBasedCalibration(response)) {
            is LiniaAirResult.Success -> result.data
            is LiniaAirResult.Error -> return result.error.toAvailabilityResult()
        }

        // Example: minZ 412.1 and maxZ 412.5 give a zDiff of about 0.4, which is above 0.3 and
        // adds a LaunchingFromSteepAngle warning with that value.
        val zDiff = maxZ - minZ
        if (zDiff > MAX_ALLOWED_Z_DIFFERENCE) {
            flightLogger.logWarning(
                "Lidar-based calibration: Z difference too large: $zDiff m, cannot guarantee accurate calibration."
            )
            warnings += CalibrationState.Warning.LaunchingFromSteepAngle(zDiff)
        }

        // 8. Is the safe calibration altitude specified in the calibration point?
        if (calibrationPoint.calibrationSafeElevation == null) {
            flightLogger.logWarning(
                "Lidar-based calibration: Safe calibration altitude is missing, assuming 10m above calibration point."
            )
            warnings += CalibrationState.Warning.SafeCalibrationAltitudeMissing
        }

        // 9. All good, return the drone's absolute altitude measured at this location,
        // corrected with the camera's offset above the ground and the amount the drone
        // climbed before the measurement.
        val groundAltitude = (minZ + maxZ) / 2
        val groundToCameraOffsetInMeters = droneManager.groundToCameraOffsetInMeters
        // Ground altitude is the midpoint of min and max Z. Example: minZ 412.1, maxZ 412.5, a
        // camera offset of 1.2 and heightAboveTakeoff 8.0 give 412.3 + 1.2 + 8.0 = 421.5.
        val altitudeAtMeasurement =
            groundAltitude + groundToCameraOffsetInMeters + heightAboveTakeoff

        flightLogger.logInfo(
            "Lidar-based calibration: ground altitude $groundAltitude m corrected by a ground to " +
                    "camera offset of $groundToCameraOffsetInMeters m and a measured height of " +
                    "$heightAboveTakeoff m above the arming spot."
        )

        // 10. We have all the information we need to do the calibration, return it.
        val calibrationPointCopy = if (onlyAltitude) {
            // An altitude-only calibration keeps the calibration point's stored latitude and
            // longitude and replaces only the altitude.
            calibrationPoint.copy(altitude = altitudeAtMeasurement)
        } else {
            // A full calibration also moves the point to the drone's raw position at the time of
            // measurement, not to the arming spot.
            calibrationPoint.copy(
                altitude = altitudeAtMeasurement,
                latitude = droneLocationAtTimeOfCalibration.latitude,
                longitude = droneLocationAtTimeOfCalibration.longitude,
            )
        }

        // Keeps the raw location and arming state so flyCalibration can later check that the drone
        // has not moved; heightAboveTakeoff feeds droneLocationAboveTakeoff.
        val availableCalibration = LidarCalibrationAvailability.Available(
            warnings = warnings,
            calibrationPoint = calibrationPointCopy,
            rawDroneLocationAtTimeOfCalibration = droneLocationAtTimeOfCalibration,
            heightAboveTakeoff = heightAboveTakeoff,
            armingState = armingState,
        )

        return availableCalibration
    }

    /**
     * Checks that it is safe to do a lidar calibration, retrieves the drone's location and computes a
     * flight path to fly to the calibration point if one exists. This will not fly to the calibration
     * point yet.
     */
    suspend fun measureCalibration(
        calibrationMission: MissionWithId,
        onlyAltitude: Boolean = false,
    ): LiniaAirResult<MeasuredCalibration> {
        // Loading is shown while the measurement runs. Every exit from this method, success
        // included, sets the state back to Initial, because the calibration is only published
        // after the flight.
        calibrationStateHolder.updateCalibrationState(CalibrationState.Loading)
        return try {
            val availability = isLidarCalibrationAvailable(calibrationMission, onlyAltitude)
            // NotAvailable carries the user-facing error, which is returned as an error result.
            if (availability is LidarCalibrationAvailability.NotAvailable) {
                calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
                return availability.reason.toResult()
            }

            // After the early return only Available remains, as the sealed class has these two
            // subtypes.
            val calibrationAvailable = availability as LidarCalibrationAvailability.Available
            val calibrationPoint = calibrationAvailable.calibrationPoint
            // Its altitude is the height above the takeoff spot, not the absolute altitude stored
            // in the calibration point.
            val droneLocationAboveTakeoff = calibrationAvailable.droneLocationAboveTakeoff

            // An altitude-only calibration builds AltitudeCalibrated from the measured height;
            // otherwise FullyCalibrated keeps the whole measured point. Either one is stored in
            // MeasuredCalibration and published only after the flight.
            val calibration: CalibrationState.AltitudeCalibrationFinished =
                if (onlyAltitude) {
                    CalibrationState.AltitudeCalibrated(
                        droneLocationAboveTakeoff.height,
                        calibrationMission.id,
                        calibrationPoint,
                        false,
                    )
                } else {
                    CalibrationState.FullyCalibrated(
                        measuredCoordinates = droneLocationAboveTakeoff,
                        selectedCalibrationMissionId = calibrationMission.id,
                        calibrationPoint = calibrationPoint,
                    )
                }

            // The route is built now, before any flight, so flyCalibration only has to check for
            // movement and start it; a failure here ends the measurement.
            val missionToCalibrationPoint =
                when (val result = getAutomatedCalibrationMission(calibration, droneLocationAboveTakeoff, onlyAltitude)) {
                    is LiniaAirResult.Success -> result.data
                    is LiniaAirResult.Error -> {
                        // The automated calibration mission could not be generated, reset the calibration state to INITIAL
                        calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
                        return result.error.toResult()
                    }
                }

            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            MeasuredCalibration(
                calibration = calibration,
                missionToCalibrationPoint = missionToCalibrationPoint,
                rawDroneLocationAtTimeOfCalibration = calibrationAvailable.rawDroneLocationAtTimeOfCalibration,
                armingState = calibrationAvailable.armingState,
            ).toResult()
        } catch (e: CancellationException) {
            // Cancellation is rethrown after the reset so the caller's coroutine still ends as
            // cancelled; any other throwable becomes an error result carrying its message.
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            throw e
        } catch (e: Throwable) {
            flightLogger.logError("This error should never happen because we should catch everything before it, but if it does we reset the calibration state")
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            LiniaAirError
                .LidarCalibration(context.getString(R.string.calibration_error_unknown, e.message))
                .toResult()
        }
    }

    /**
     * Flies to the calibration point computed by [measureCalibration]. The drone starts flying here.
     */
    suspend fun flyCalibration(measured: MeasuredCalibration): LiniaAirUnitResult {
        // Same failure handling as measureCalibration: cancellation resets the state and is
        // rethrown, and any other throwable resets it and becomes an error result.
        return try {
            // Refuses to fly on a stale measurement, because the route and the altitude were
            // computed from where the drone stood at measurement time.
            if (hasDroneMovedSince(measured)) {
                return LiniaAirError
                    .LidarCalibration(context.getString(R.string.calibration_error_drone_moved))
                    .toUnitResult()
            }
            // Returns Success as soon as the flight job is launched, not when the flight ends.
            flyToLatLngCalibrationPoint(
                calibration = measured.calibration,
                adHocMission = measured.missionToCalibrationPoint,
            )
        } catch (e: CancellationException) {
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            throw e
        } catch (e: Throwable) {
            flightLogger.logError("This error should never happen because we should catch everything before it, but if it does we reset the calibration state")
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            LiniaAirError
                .LidarCalibration(context.getString(R.string.calibration_error_unknown, e.message))
                .toUnitResult()
        }
    }

    /**
     * Whether the drone moved or changed its arming state since it was measured in [measureCalibration].
     * The altitude measurement relies on the drone not having moved in between, so if any of those
     * changed the measurement has to be discarded.
     */
    private suspend fun hasDroneMovedSince(measured: MeasuredCalibration): Boolean {
        // Any change, for example from Disarmed to ArmedAt, invalidates the measurement, because
        // heightAboveTakeoff was derived from the old state.
        val armingState = locationState.armingState.value
        if (armingState != measured.armingState) {
            flightLogger.logWarning(
                "Lidar-based calibration: the arming state changed from ${measured.armingState} to $armingState since the measurement."
            )
            return true
        }

        // A missing location counts as moved, so the flight is refused rather than started without
        // the check.
        val currentDroneLocation = locationState.droneLocation.value
        if (currentDroneLocation == null) {
            flightLogger.logWarning(
                "Lidar-based calibration: the drone location is not available, cannot verify it is still where it was measured."
            )
            return true
        }

        val horizontalDistance = GeographyHelper.get2dDistance(
            measured.rawDroneLocationAtTimeOfCalibration,
            currentDroneLocation,
        )
        // Example: 1.5 m of horizontal drift with a 1.2 m altitude change returns true on the
        // vertical limit; 2.5 m horizontal with 0.3 m vertical returns true on the horizontal one.
        val altitudeDifference =
            abs(currentDroneLocation.altitude - measured.rawDroneLocationAtTimeOfCalibration.altitude)

        if (horizontalDistance > MAX_HORIZONTAL_DRIFT_SINCE_MEASUREMENT || altitudeDifference > MAX_VERTICAL_DRIFT_SINCE_MEASUREMENT) {
            flightLogger.logWarning(
                "Lidar-based calibration: the drone moved $horizontalDistance m horizontally and " +
                        "$altitudeDifference m vertically since the measurement."
            )
            return true
        }

        return false
    }

    // Runs block with the same reset rules as the explicit try/catch blocks. Cancellation resets
    // the state to Initial and is rethrown; any other throwable resets it and is turned into a
    // result by toResult. Because the function is inline, code inside block may call suspend
    // functions.
    private suspend inline fun <R> resetCalibrationOnFailure(
        toResult: (LiniaAirError) -> R,
        block: () -> R,
    ): R {
        return try {
            block()
        } catch (e: CancellationException) {
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            throw e
        } catch (e: Throwable) {
            flightLogger.logError("This error should never happen because we should catch everything before it, but if it does we reset the calibration state")
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            toResult(
                LiniaAirError.LidarCalibration(context.getString(R.string.calibration_error_unknown, e.message))
            )
        }
    }

    /**
     * Call when you want to fly to the calibration point.
     */
    private suspend fun flyToLatLngCalibrationPoint(
        calibration: CalibrationState.AltitudeCalibrationFinished,
        adHocMission: AdHocMission,
    ): LiniaAirUnitResult {
        // Loading stays set until the launched job has tried to upload and start the mission.
        calibrationStateHolder.updateCalibrationState(CalibrationState.Loading)

        val calibrationMission = adHocMission.mission

        // Wraps the generated mission under its name; the same MissionWithId is later passed to
        // startFlightTracking.
        val calibrationMissionId = MissionWithId(calibrationMission.name, calibrationMission)
        // Generates the flight plan for this mission alone, with no connecting paths. It launches
        // from the ground whenever the drone is not reported as flying, which includes an unknown
        // flying state.
        missionGenerator.generateMission(
            listOf(PathWith.Mission(calibrationMissionId)),
            pathToFirstMissionFromCalibration = emptyList(),
            pathFromLastMission = emptyList(),
            isCalibrating = true,
            launchFromGround = locationState.isDroneFlying.value != true,
            calibrationState = calibration,
        )

        flightLogger.logPlanFile("automatic_calibration")
        // Must run before the new job is assigned. Otherwise a still-running earlier flight job
        // and picture job would lose their only references, and resetCalibration could no longer
        // cancel them.
        interruptOngoingCalibrationMissionIfNeeded()

        // Launched on the application scope so the flight goes on after the calling coroutine
        // returns.
        awaitSafeElevationCalibrationSpotReachedJob =
            applicationCoroutineScope.launch {
                flightLogger.logInfo("Lidar Based Calibration: Start automatic calibration flight to ${calibration.calibrationPoint}")
                flightLogger.logDronePosition()
                val started = droneMissionManager.uploadAndStartMission()
                // Loading is cleared right after the upload attempt, whether or not it succeeded.
                calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
                // On failure there is no tracking, no pictures and no publication, and the
                // calibration state stays Initial.
                if (!started) {
                    flightLogger.logError("Lidar-based calibration: failed to upload or start the calibration mission")
                    return@launch
                }
                // Flight tracking is started before the picture job is launched, and that job then
                // waits on flightTracker's waypoint updates.
                missionGenerator.startFlightTracking(listOf(calibrationMissionId))
                calibrationPicturesJob =
                    applicationCoroutineScope.launch {
                        takeDebugPictures(adHocMission.debugPictures)
                    }
                // Suspends until the drone mission ends; tracking is stopped before the outcome is
                // checked.
                droneMissionManager.waitUntilMissionFinished()
                missionGenerator.stopFlightTracking()

                // Only report a calibration if the mission actually made it to the end.
                publishCalibrationIfMissionCompleted(calibration)
            }

        return LiniaAirUnitResult.Success
    }

    // Decides from the mission state at the moment of the call. Only Finished with RanToCompletion
    // publishes the calibration; any other state cancels pending pictures and resets the state to
    // Initial.
    internal suspend fun publishCalibrationIfMissionCompleted(
        calibration: CalibrationState.AltitudeCalibrationFinished,
    ) {
        val missionState = droneMissionManager.missionState.value
        val ranToCompletion =
            missionState is MissionState.Finished &&
                    missionState.outcome == MissionOutcome.RanToCompletion
        if (ranToCompletion) {
            calibrationStateHolder.updateToCalibrationFinishedState(calibration)
        } else {
            // Pictures still waiting for waypoints that will not be reached would otherwise stay
            // suspended.
            calibrationPicturesJob?.cancel()
            calibrationStateHolder.updateCalibrationState(CalibrationState.Initial)
            flightLogger.logError("Lidar-based calibration: calibration mission did not run to completion (state=$missionState)")
        }
    }

    /**
     * Takes debug pictures at the given waypoints in the calibration mission flown by
     * [LidarBasedCalibrationManager.flyToLatLngCalibrationPoint].
     */
    internal suspend fun takeDebugPictures(pictures: List<DebugPicture>) {
        // Sorted in ascending order because each wait suspends until its own index appears.
        // Waiting for index 3 before index 1 would let waypoint 1 pass unseen. Example: entries
        // (3, LATLNG) and (1, ALTITUDE) wait for 1, take ALTITUDE, then wait for 3 and take
        // LATLNG. An empty list returns at once.
        for (picture in pictures.sortedBy { it.waypointIndex }) {
            awaitDebugPictureWaypoint(picture.waypointIndex)
            takeCalibrationPicture(picture.name)
        }
    }

    // Suspends until the tracker reports the given index as current, dropping null states and
    // states without a current index. If the index never appears, it waits until the job is
    // cancelled.
    private suspend fun awaitDebugPictureWaypoint(waypointIndex: Int) {
        flightTracker.currentWaypoint.mapNotNull { it?.indexes?.current }.first {
            it == waypointIndex
        }
    }

    // Turns the point-cloud response into a (minZ, maxZ) pair, or into a calibration error with a
    // message for each kind of failure; only the failure kinds are logged.
    suspend fun validateAbilityToDoLidarBasedCalibration(
        response: LiniaPowerResponse<PointcloudMinMaxZLatLonResponse>,
    ): LiniaAirResult<Pair<Double, Double>> {
        when (response) {
            is LiniaPowerResponse.Success -> {
                val minZ = response.data.minZ
                val maxZ = response.data.maxZ
                // A successful response without both bounds has no usable ground data, so it is
                // reported like a missing point cloud.
                if (minZ == null || maxZ == null) {
                    return LiniaAirError
                        .LidarCalibration(context.getString(R.string.calibration_error_point_cloud_not_found))
                        .toResult()
                } else {
                    return (minZ to maxZ).toResult()
                }
            }

            is LiniaPowerResponse.NotFound -> {
                // NotFound only logs here and then reaches the not-found error after the when.
                flightLogger.logError("Lidar-based calibration: the API has no point cloud data for this location.")
            }

            is LiniaPowerResponse.NetworkError -> {
                flightLogger.logError("Lidar-based calibration: network error while requesting the point cloud. Details: ${response.detail}")
                return LiniaAirError
                    .LidarCalibration(context.getString(R.string.calibration_error_point_cloud_network))
                    .toResult()
            }

            is LiniaPowerResponse.RequestTimeoutExceeded -> {
                flightLogger.logError("Lidar-based calibration: the point cloud request timed out. Details: ${response.detail}")
                return LiniaAirError
                    .LidarCalibration(context.getString(R.string.calibration_error_point_cloud_timeout))
                    .toResult()
            }

            is LiniaPowerResponse.UnknownError -> {
                flightLogger.logError("Lidar-based calibration: unknown error while requesting the point cloud. Details: ${response.detail}")
                return LiniaAirError
                    .LidarCalibration(context.getString(R.string.calibration_error_point_cloud_unknown))
                    .toResult()
            }
        }
        return LiniaAirError
            .LidarCalibration(context.getString(R.string.calibration_error_point_cloud_not_found))
            .toResult()
    }

    // Resets the base calibration state first, then cancels any running calibration flight and
    // picture job.
    override suspend fun resetCalibration() {
        super.resetCalibration()
        interruptOngoingCalibrationMissionIfNeeded()
    }

    private suspend fun interruptOngoingCalibrationMissionIfNeeded() {
        if (awaitSafeElevationCalibrationSpotReachedJob?.isActive == true) {
            flightLogger.logWarning("Resetting calibration while calibration mission is running, interrupting mission.")
            // The flight job is cancelled and awaited before the drone mission is stopped, so the
            // job is no longer waiting on the mission when the mission ends.
            awaitSafeElevationCalibrationSpotReachedJob?.cancelAndJoin()
            droneMissionManager.stopMission()
        }
        // The picture job is checked on its own because it is not a child of the flight job, and
        // it is cancelled even when no flight is active.
        calibrationPicturesJob?.takeIf { it.isActive }?.cancelAndJoin()
    }

    // Reads the selected mission from the repository again, because the route aims at the original
    // calibration point rather than the measured one. It fails if the mission or its calibration
    // point is gone, and returns an INFO-level error when the drone is too close. Otherwise it
    // picks the route by whether the drone is above the point, given the calibration's altitude
    // offset.
    internal suspend fun getAutomatedCalibrationMission(
        calibration: CalibrationState.AltitudeCalibrationFinished,
        droneLocation: CalibratedPoint,
        onlyAltitude: Boolean,
    ): LiniaAirResult<AdHocMission> {
        val calibrationMission = missionRepository
            .getMission(calibration.selectedCalibrationMissionId)
            ?.mission
        val originalCalibrationPoint = calibrationMission?.calibrationPoint
        if (originalCalibrationPoint == null) {
            flightLogger.logError(
                "Lidar-based calibration: mission ${calibration.selectedCalibrationMissionId} we " +
                        "calibrated against is gone or lost its calibration point.",
            )
            return LiniaAirError
                .LidarCalibration(context.getString(R.string.calibration_error_calibration_point_not_found))
                .toResult()
        }

        return if (isDroneTooCloseToCalibrationPoint(droneLocation, originalCalibrationPoint)) {
            LiniaAirError
                .LidarCalibration(
                    context.getString(R.string.calibration_point_too_close_to_the_drone),
                    liniaAirErrorType = LiniaAirErrorType.INFO,
                )
                .toResult()
        } else if (droneLocation.isAbove(
                originalCalibrationPoint,
                calibration.altitudeOffset,
            )
        ) {
            // For a drone above the point, the route aims at the point from the current height,
            // then moves over it and goes to the safe elevation.
            getAutomatedCalibrationMissionStartingAboveMast(
                calibration,
                droneLocation,
                originalCalibrationPoint,
                onlyAltitude,
            ).toResult()
        } else {
            // Otherwise the route climbs at the current position through the calibration altitude
            // before crossing over the point.
            getAutomatedCalibrationMissionStartingBelowMast(
                droneLocation,
                originalCalibrationPoint,
                onlyAltitude,
            ).toResult()
        }
    }

    // Builds a four-waypoint route. The first three waypoints sit at the drone's position: 0.52 m
    // below the calibration point's altitude, at that altitude with a 3 s hover, and at the safe
    // elevation. The last waypoint is over the point at the safe elevation, looking straight down.
    // The debug pictures refer to these indexes 0 to 3. Example: a calibration altitude of 30 and
    // a safe elevation of 40 give altitudes 29.48, 30, 40 and 40.
    private fun getAutomatedCalibrationMissionStartingBelowMast(
        droneLocation: CalibratedPoint,
        originalCalibrationPoint: CalibrationPoint,
        onlyAltitude: Boolean,
    ): AdHocMission {
        // Heading from the drone toward the calibration point, used on every waypoint so the route
        // keeps facing the point.
        val originalCalibration = droneLocation.calculateYawHeadingTo(originalCalibrationPoint)
        val maxSpeed = settingsCheckUtil.getMaxSpeedPreference()
        // Used both as the mission-level altitude argument and as the climb target of the last two
        // waypoints.
        val safeAltitude = originalCalibrationPoint.calibrationSafeElevationOrFallback
        val missionToCalibrationPoint =
            MissionV1Wrapper(
                MissionV1(
                    "lidar_calibration_ground_to_calibration_point_mission",
                    safeAltitude,
                    listOf(
                        // 0.52 m below the calibration point's altitude
                        Waypoint(
                            "Waypoint",
                            point = MissionPoint(
                                droneLocation.latitude,
                                droneLocation.longitude,
                                originalCalibrationPoint.altitude - 0.52,
                            ),
                            parameters = Parameters(maxSpeed, 0.0, originalCalibration, "calibration"),
                            actions = listOf(Action.CameraControl(0.0)),
                        ),
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    droneLocation.latitude,
                                    droneLocation.longitude,
                                    originalCalibrationPoint.altitude,
                                ),
                            parameters = Parameters(maxSpeed, 0.0, originalCalibration, "calibration"),
                            actions =
                                listOf(
                                    Action.CameraControl(0.0),
                                    Action.Hover(hoverTime = 3.0),
                                ),
                        ),
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    droneLocation.latitude,
                                    droneLocation.longitude,
                                    safeAltitude,
                                ),
                            parameters = Parameters(maxSpeed, 0.0, originalCalibration, "calibration"),
                            actions = emptyList(),
                        ),
                        // The drone is now above the calibration point, it always turns and aims to its nadir.
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    originalCalibrationPoint.latitude,
                                    originalCalibrationPoint.longitude,
                                    safeAltitude,
                                ),
                            parameters = Parameters(maxSpeed, -90.0, originalCalibration, "calibration"),
                            actions =
                                listOf(
                                    Action.CameraControl(-90.0),
                                    Action.Hover(hoverTime = 1.0),
                                ),
                        ),
                    ),
                ),
            )

        // Index 1 is the waypoint level with the calibration point, where the altitude picture is
        // taken, and index 3 is the straight-down waypoint over the point. takeUnless gives null
        // for an altitude-only calibration, and filterNotNull drops it.
        val debugPictures = listOf(
            DebugPicture(1, "ALTITUDE"),
            // The lat/lng picture is only taken for a full calibration.
            DebugPicture(3, "LATLNG").takeUnless { onlyAltitude },
        ).filterNotNull()
        return AdHocMission(missionToCalibrationPoint, debugPictures)
    }

    // Builds a three-waypoint route for a drone above the point. It aims at the point from the
    // current position, moves over the point 0.52 m higher looking straight down, then goes to the
    // safe elevation with a 1 s hover. The first altitude is the larger of the decalibrated height
    // and the safe elevation. Example: 45 against 40 stays at 45, while 35 is raised to 40, so the
    // first waypoint is never below the safe elevation.
    private fun getAutomatedCalibrationMissionStartingAboveMast(
        calibration: CalibrationState.AltitudeCalibrationFinished,
        droneLocation: CalibratedPoint,
        originalCalibrationPoint: CalibrationPoint,
        onlyAltitude: Boolean,
    ): AdHocMission {
        // This route assumes that the drone is above the lidar calibration point
        val calibratedAltitude =
            max(
                droneLocation.decalibratedHeight(calibration.altitudeOffset),
                originalCalibrationPoint.calibrationSafeElevationOrFallback,
            )
        val originalCalibration = droneLocation.calculateYawHeadingTo(originalCalibrationPoint)
        val maxSpeed = settingsCheckUtil.getMaxSpeedPreference()
        val safeAltitude = originalCalibrationPoint.calibrationSafeElevationOrFallback
        // Pitch from the drone to the calibration point shifted by the calibration's altitude
        // offset, used as both the waypoint parameter and the camera angle of the first waypoint.
        val calibrationAngle =
            droneLocation.calculatePitchTo(originalCalibrationPoint.calibrated(calibration.altitudeOffset))
        val missionToCalibrationPoint =
            MissionV1Wrapper(
                MissionV1(
                    "lidar_calibration_fly_to_calibration_point_mission",
                    safeAltitude,
                    listOf(
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    droneLocation.latitude,
                                    droneLocation.longitude,
                                    calibratedAltitude,
                                ),
                            parameters = Parameters(maxSpeed, calibrationAngle, originalCalibration, "calibration"),
                            actions =
                                listOf(
                                    Action.CameraControl(calibrationAngle),
                                    Action.Hover(hoverTime = 1.0),
                                ),
                        ),
                        // Above the calibration point, 0.52 m higher than the first waypoint
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    originalCalibrationPoint.latitude,
                                    originalCalibrationPoint.longitude,
                                    calibratedAltitude + 0.52,
                                ),
                            parameters = Parameters(maxSpeed, -90.0, originalCalibration, "calibration"),
                            actions =
                                listOf(
                                    Action.CameraControl(-90.0),
                                ),
                        ),
                        // The drone is now above the calibration point, it always turns and aims to its nadir.
                        Waypoint(
                            "Waypoint",
                            point =
                                MissionPoint(
                                    originalCalibrationPoint.latitude,
                                    originalCalibrationPoint.longitude,
                                    safeAltitude,
                                ),
                            parameters = Parameters(maxSpeed, -90.0, originalCalibration, "calibration"),
                            actions =
                                listOf(
                                    Action.CameraControl(-90.0),
                                    Action.Hover(hoverTime = 1.0),
                                ),
                        ),
                    ),
                ),
            )

        // Only the straight-down waypoint at index 2 gets a picture, and only for a full
        // calibration; an altitude-only calibration gets an empty list, so takeDebugPictures
        // returns at once.
        val debugPictures = listOf(
            DebugPicture(2, "LATLNG").takeUnless { onlyAltitude },
        ).filterNotNull()

        return AdHocMission(missionToCalibrationPoint, debugPictures)
    }

    // Outcome of isLidarCalibrationAvailable: either everything needed to calibrate, with any
    // warnings, or the first blocking error.
    sealed class LidarCalibrationAvailability {
        /**
         * calibrationPoint already carries the measured altitude; the raw location and arming
         * state are kept for the movement check before the flight.
         */
        data class Available(
            val warnings: List<CalibrationState.Warning>,
            val calibrationPoint: CalibrationPoint,
            val rawDroneLocationAtTimeOfCalibration: Point,
            val heightAboveTakeoff: Double,
            val armingState: ArmingState,
        ) : LidarCalibrationAvailability() {
            /**
             * The drone's horizontal location at the time of measurement, with an altitude reported
             * relative to its arming spot rather than to the ground.
             */
            val droneLocationAboveTakeoff: CalibratedPoint
                get() =
                    CalibratedPoint(
                        latitude = rawDroneLocationAtTimeOfCalibration.latitude,
                        longitude = rawDroneLocationAtTimeOfCalibration.longitude,
                        altitude = heightAboveTakeoff,
                    )
        }

        /**
         * Holds the user-facing error that measureCalibration returns as its failure.
         */
        data class NotAvailable(
            val reason: LiniaAirError,
        ) : LidarCalibrationAvailability()
    }

    /**
     * The result of measuring the drone's altitude above the calibration point.
     */
    data class MeasuredCalibration(
        /**
         * The calibration that is published once the flight to the calibration point ran to completion.
         */
        val calibration: CalibrationState.AltitudeCalibrationFinished,
        /**
         * The pre-generated ad-hoc mission to fly to the calibration point
         */
        val missionToCalibrationPoint: AdHocMission,
        /**
         * The raw drone location at the time of measuring the calibration. Used to check if the drone
         * moved in between the measuring altitude event and the flight start.
         */
        val rawDroneLocationAtTimeOfCalibration: Point,
        /**
         * The arming state at the time of measuring, compared again before the flight start.
         */
        val armingState: ArmingState,
    )
}
