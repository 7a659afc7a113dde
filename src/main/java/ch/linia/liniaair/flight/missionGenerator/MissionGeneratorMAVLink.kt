/*
 * Builds a MAVLink mission plan from flight paths, user settings and the calibration result,
 * writes it as JSON to the flight mission file, and keeps an index that links mission items to
 * flight tracker waypoints. generateMission collects the settings into a MissionConfig, runs
 * QGCPlanGenerator, then hands the result to saveGeneratedAnnotatedPlan, which stores both the
 * file and the index. startFlightTracking reads that stored index, so it has an effect only after
 * a plan has been saved. Ring value measurement missions are not supported and always throw.
 */
package ch.linia.liniaair.flight.missionGenerator

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mavlink.qgc_plan.QGCPlanGenerator
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionConfig
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * As a singleton, the saved index is shared by every caller, so the latest generation decides what
 * tracking uses.
 */
@Singleton
class MissionGeneratorMAVLink @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightTracker: FlightTrackerMAVLink,
    private val droneManagerMAVLink: DroneManagerMAVLink,
    private val settingsCheckUtil: SettingsCheckUtil,
    private val flightLogger: FlightLogger,
): MissionGenerator {


    /**
     * Jackson mapper with the Kotlin module, used only to serialize the plan to the mission file.
     */
    val mapper: ObjectMapper = jacksonObjectMapper()

    /**
     * Stays null until a plan is saved and is replaced on each later save.
     */
    var missionItemRangeToWaypointIndex: List<List<Int>>? = null

    override suspend fun generateMission(
        flightMissions: List<PathWith>,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        calibrationState: CalibrationState.AltitudeCalibrationFinished,
        isCalibrating: Boolean,
        launchFromGround: Boolean,
    ) {

        // While calibrating, an infinite rotation speed is passed instead of the configured
        // MAVLink rotation speed.
        val rotationSpeed = if(isCalibrating) {
            Double.POSITIVE_INFINITY
        } else {
            settingsCheckUtil.mavlinkRotationSpeed
        }

        // Every setting is read fresh on each generation, so changes apply to the next generated
        // mission.
        val reverseSpanPreference = settingsCheckUtil.getReverseSpanPreference()
        val droneSoftware = droneManagerMAVLink.fetchDroneSoftware()
        val canRtk = settingsCheckUtil.getMavlinkUsesRtk()
        val delayBeforePhotoSeconds = settingsCheckUtil.mavlinkDelayBeforePhoto
        val delayAfterPhotoSeconds = settingsCheckUtil.mavlinkDelayAfterPhoto
        val maxSpeed = settingsCheckUtil.getMaxSpeedPreference()
        val rawGimbalYawRange = settingsCheckUtil.mavlinkGimbalYawRange
        val enableMissionZoom = settingsCheckUtil.mavlinkEnableMissionZoom
        val enableFocusPoint = settingsCheckUtil.mavlinkEnableFocusPoint
        val useRelativeGimbalAdjustments = settingsCheckUtil.mavlinkUseRelativeGimbalAdjustments

        // Only a fully calibrated state carries a lat/lng offset
        val (latitudeOffset, longitudeOffset) = when (calibrationState) {
            is CalibrationState.FullyCalibrated ->
                calibrationState.latitudeOffset to calibrationState.longitudeOffset
            is CalibrationState.AltitudeCalibrated -> {
                flightLogger.logInfo("No lat/lng calibration in state $calibrationState, using offset 0.0")
                0.0 to 0.0
            }
        }
        // Both calibration states carry an altitude offset, so the altitude correction is applied
        // even when the lat/lng offsets fall back to 0.0.
        val altitudeOffset = when (calibrationState) {
            is CalibrationState.AltitudeCalibrated -> calibrationState.altitudeOffset
            is CalibrationState.FullyCalibrated -> calibrationState.altitudeOffset
        }

        val config = MissionConfig(
            maxSpeed = maxSpeed,
            rotationSpeed = rotationSpeed,
            droneSoftware = droneSoftware,
            reverseSpans = reverseSpanPreference,
            calibrationOffset = CalibrationOffset(latitudeOffset, longitudeOffset, altitudeOffset),
            usesRtk = canRtk,
            delayBeforePhoto = delayBeforePhotoSeconds,
            delayAfterPhoto = delayAfterPhotoSeconds,
            gimbalYawRange = rawGimbalYawRange,
            enableMissionZoom = enableMissionZoom,
            enableFocusPoint = enableFocusPoint,
            useRelativeGimbalAdjustments = useRelativeGimbalAdjustments,
            launchFromGround = launchFromGround
        )
        flightLogger.logInfo("Generating MAVLink mission with config: $config")

        // Wall clock timing around the generator call only, reported in milliseconds.
        val start = System.currentTimeMillis()
        val plan = QGCPlanGenerator(config).generateMission(
            missions = flightMissions,
            pathToFirstMissionFromCalibration = pathToFirstMissionFromCalibration,
            pathFromLastMission = pathFromLastMission
        )

        val duration = System.currentTimeMillis() - start
        flightLogger.logInfo("MAVLink mission generation took ${duration}ms")

        // Overwrites the previous mission file and index with this plan.
        saveGeneratedAnnotatedPlan(plan)
    }

    override suspend fun generateRingValueMeasurementMission() {
        // The message comes from a string resource, so it follows the app's locale.
        throw LiniaAirError.Mission(context.getString(R.string.ring_value_measurement_dji_only))
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun saveGeneratedAnnotatedPlan(annotatedPlan: QGCPlanGenerator.AnnotatedPlan) {
        // The old file is deleted and recreated empty. Only createNewFile runs on the IO
        // dispatcher; mkdirs, delete and writeValue run on the caller's dispatcher.
        val file = File(rootFlightMissionFileAbsPath(context))
        file.parentFile?.mkdirs()
        file.delete()
        withContext(Dispatchers.IO) {
            file.createNewFile()
        }

        // The index comes from the annotated plan, while only its plain plan part is written to
        // disk below.
        missionItemRangeToWaypointIndex = annotatedPlan.toFlightTrackerIndex()

        mapper.writeValue(file, annotatedPlan.plan)
    }

    override fun startFlightTracking(missions: List<MissionWithId>) {
        // When no plan has been saved yet, the index is null and no tracking is started.
        missionItemRangeToWaypointIndex?.apply {
            flightTracker.startFlightTracking(
                missions = missions,
                droneWaypointIndexToMissionWaypointIndex = this
            )
        }
    }

    override fun stopFlightTracking() {
        flightTracker.stopFlightTracking()
    }
}

/**
 * Creates a mapping between the MAVLink mission items and the flight tracker waypoint indices.
 *
 * @return A list with one entry per mission item, indexed by `doJumpId - 1`. An entry contains the
 *  flight tracker waypoint index whose waypoint or loiter item carries that `doJumpId`, or is empty.
 */
fun QGCPlanGenerator.AnnotatedPlan.toFlightTrackerIndex(): List<List<Int>> {
    // Define waypoint index in flight tracker context (!= MavLinkWayPointIndex)
    val flightTrackerWaypointIndex = MutableList(plan.mission.items.size) { emptyList<Int>() }

    // wpIndex is the entry's position in the values of waypointToMissionItemMapping. For example,
    // if the third entry (wpIndex 2) holds a command 16 item with doJumpId 5, the result at index
    // 4 becomes [2].
    waypointToMissionItemMapping.values.forEachIndexed { wpIndex, missionItems ->
        // 16 = MAV_CMD_NAV_WAYPOINT, 19 = MAV_CMD_NAV_LOITER_TIME
        val commandWithJump = missionItems.find { it.command == 16 || it.command == 19 }
        // Entries without a waypoint or loiter item add nothing, and their mission item slots stay
        // empty lists.
        if (commandWithJump != null) {
            val listIndex = commandWithJump.doJumpId - 1 // 1-indexed to 0-indexed
            // A doJumpId of 0 or below, or above the item count, falls outside the list and is
            // skipped. When two entries share a doJumpId, the later one overwrites the earlier
            // one.
            if (listIndex >= 0 && listIndex < flightTrackerWaypointIndex.size) {
                flightTrackerWaypointIndex[listIndex] = listOf(wpIndex)
            } else {
                Timber.e("Invalid doJumpId ${commandWithJump.doJumpId} for MissionItem with command ${commandWithJump.command}, skipping mapping to flight tracker index. This shouldn't happen and indicates a bug in the MissionItem generation logic.")
            }
        }
    }

    // The list always has one entry per mission item. Each entry is either empty or holds exactly
    // one waypoint index.
    return flightTrackerWaypointIndex
}
