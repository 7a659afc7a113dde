/*
 * Builds a zipped DJI waypoint mission at one fixed path in app storage, and keeps the action
 * lists and waypoint index map produced during generation so flight tracking can start afterwards.
 * Normal missions and the ring-value measurement mission share one private writer. That writer
 * resolves camera, drone and payload info and the calibration offsets, then streams either a
 * predefined calibration mission or DjiWpmlGenerator output into the zip on the IO dispatcher. The
 * cached results are replaced only when a generation finishes without throwing, and
 * startFlightTracking does nothing while the index map is still null. A separate entry point
 * writes a test mission at the drone's current position that runs caller-supplied action XML.
 */
package ch.linia.liniaair.flight.missionGenerator

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.drone.model.toWPMLDroneInfoOrFallback
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.dji.wpml.camera.CameraSetup
import ch.linia.mission_converter.dji.wpml.camera.FocusMode
import ch.linia.mission_converter.dji.wpml.camera.calibration.generateCustomCameraCalibrationMission
import ch.linia.mission_converter.dji.wpml.camera.toCameraSetup
import ch.linia.mission_converter.dji.wpml.dji.DjiWpmlGenerator
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteRcLostAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExitOnRcLost
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FinishAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FlyToWaylineMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.function.Consumer
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Held as a single instance per Hilt component, so the results cached by one generation are the
 * ones that a later startFlightTracking call reads.
 */
@Singleton
class MissionGeneratorDJI @Inject constructor(
    @ApplicationContext private val context: Context,
    private val payloadManagerDJI: DronePayloadManagerDJI,
    private val flightTracker: FlightTrackerDJI,
    private val droneManagerDJI: DroneManagerDJI,
    private val settingsCheckUtil: SettingsCheckUtil,
    private val flightLogger: FlightLogger,
) : MissionGenerator {

    // Cached indexed actions, offline actions, and drone -> mission waypoint index
    // after waylines are generated. These are used to start flight tracking.
    private var indexedDJIActions: List<IndexedDJIAction> = emptyList()
    /**
     * Filled through a consumer during generation and replaced as a whole only after a generation
     * completes; passed unchanged to the flight tracker.
     */
    private var offlineActions: List<IOfflineAction> = emptyList()
    /**
     * Null until the first completed generation and read by startFlightTracking as its gate; it is
     * public and mutable, so code outside this class can also read or overwrite it.
     */
    var droneWaypointIndexToMissionWaypointIndex: List<List<Int>>? = null

    override suspend fun generateMission(
        flightMissions: List<PathWith>,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        calibrationState: CalibrationState.AltitudeCalibrationFinished,
        isCalibrating: Boolean,
        launchFromGround: Boolean,
    ) {
        // The calibration state is non-null on this path, so the offsets always come from it
        // rather than from the zero fallback.
        generateMissionFile(
            flightMissions = flightMissions,
            pathToFirstMissionFromCalibration = pathToFirstMissionFromCalibration,
            pathFromLastMission = pathFromLastMission,
            calibrationState = calibrationState,
            isCalibrating = isCalibrating,
            isRingValueMeasureMission = false, // This function is used for normal missions, so we don't need to generate a ring value measurement mission here.
        )
    }

    /**
     * Custom mission to measure the ring value.
     *
     * This function uses the current drone position as the flight location.
     */
    override suspend fun generateRingValueMeasurementMission() {
        // With no flight missions, the writer needs the drone's live location and throws
        // LiniaAirError.Mission when none is known yet.
        generateMissionFile(
            flightMissions = emptyList(), // No regular flight missions for this type
            pathToFirstMissionFromCalibration = emptyList(), // No calibration path
            pathFromLastMission = emptyList(), // No logic for flight back
            calibrationState = null, // No calibration state
            isCalibrating = false, // Set to false for the custom mission
            isRingValueMeasureMission = true, // This is the custom mission to measure the ring value
        )
    }

    /**
     * Generates the mission file for the drone to fly. This file contains all the flight missions in one file.
     */
    private suspend fun generateMissionFile(
        flightMissions: List<PathWith>,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        calibrationState: CalibrationState.AltitudeCalibrationFinished?,
        isCalibrating: Boolean,
        isRingValueMeasureMission: Boolean,
    ) {
        // The same path is used by generateWpmlActionTestMission, so every generation replaces
        // whatever mission file was last written there.
        val missionFile = File(rootFlightMissionFileAbsPath(context))
        // Creates any missing parent directories; the result is ignored when they already exist.
        missionFile.parentFile?.mkdirs()
        // The old file is removed before the type lookups below, so if any of them throws, no file
        // from an earlier run is left at the path.
        missionFile.delete()
        // Runs outside the try block, so its LiniaAirError.Mission reaches the caller as-is
        // instead of being rewrapped as a generation error.
        val (cameraType, droneType) = getCameraAndDroneType()
        // For a P1 camera this throws if the lens type cannot be detected.
        val payloadInfo = getPayloadInfo(cameraType)

        // Calibration parameters
        val (latitudeOffset, longitudeOffset) = when (calibrationState) {
            is CalibrationState.FullyCalibrated -> {
                calibrationState.latitudeOffset to calibrationState.longitudeOffset
            }

            is CalibrationState.AltitudeCalibrated -> {
                // Altitude-only calibration is not treated as an error; the mission is still
                // generated with zero horizontal shift, and only a log entry records it.
                flightLogger.logInfo(
                    "No lat/lng calibration in state $calibrationState, using offset 0.0",
                )
                0.0 to 0.0
            }

            // Only the ring-value measurement path passes a null state.
            null -> 0.0 to 0.0
        }

        // Both calibrated states carry an altitude offset, so only the null state from the
        // ring-value path yields 0.0.
        val altitudeOffset = when (calibrationState) {
            is CalibrationState.AltitudeCalibrated -> {
                calibrationState.altitudeOffset
            }

            is CalibrationState.FullyCalibrated -> {
                calibrationState.altitudeOffset
            }

            null -> 0.0
        }

        // This location is used for the generateCustomCameraCalibrationMission function
        // To check if the function is called, the isRingValueMeasureMission parameter is used
        // The location is only used when the isRingValueMeasureMission parameter is true
        val location = if (isRingValueMeasureMission) {
            // Thrown before the try block, so this error is not wrapped into the generic
            // generation error.
            droneManagerDJI.currentLocation.value ?: throw LiniaAirError.Mission(
                message = context.getString(R.string.could_not_get_drone_location),
            )
        } else {
            null
        }

        try {
            // Moves the file and zip work onto the IO dispatcher; withContext suspends the caller
            // until it finishes and rethrows whatever is thrown inside it.
            withContext(Dispatchers.IO) {
                missionFile.createNewFile()
                // Local accumulators are used instead of the fields, so a generation that throws
                // leaves the previously cached lists and index map in place.
                val indexedActions = mutableListOf<IndexedDJIAction>()
                // Consumers let the generators push each action as it is emitted, so the list
                // keeps emission order.
                val indexedActionAdder = Consumer<IndexedDJIAction> {
                    indexedActions.add(it)
                }
                val offlineActions = mutableListOf<IOfflineAction>()
                val offlineActionAdder = Consumer<IOfflineAction> {
                    offlineActions.add(it)
                }
                // Declared outside the streams so it can be assigned inside the zip block and read
                // after both streams are closed.
                var waypointIndexMap: List<List<Int>>? = null
                // The nested use blocks close the zip stream first and then the file stream, even
                // when generation throws; the archive is complete only after the zip stream is
                // closed.
                FileOutputStream(missionFile).use { fos ->
                    ZipOutputStream(fos).use { zos ->
                        val now = System.currentTimeMillis()

                        // The chosen generator's return value becomes the drone-to-mission
                        // waypoint index map cached below.
                        waypointIndexMap =
                            if (isRingValueMeasureMission) {
                                // Generate pre-defined drone mission
                                generateCustomCameraCalibrationMission(
                                    zipOutputStream = zos,
                                    calibrationLocation = checkNotNull(location),
                                    droneInfo = droneType,
                                    payloadInfo = payloadInfo,
                                    indexedDJIActionConsumer = indexedActionAdder,
                                    offlineActionsConsumer = offlineActionAdder,
                                )
                            } else {
                                // Generate regular client drone mission
                                val djiWpmlGenerator = DjiWpmlGenerator(
                                    paths = flightMissions,
                                )

                                // Generate the DJI specific mission file
                                val mission = MissionConfig(
                                    flyToWaylineMode = FlyToWaylineMode.SAFELY,
                                    finishAction = if (isCalibrating) {
                                        // No finish action after calibrating
                                        FinishAction.NO_ACTION
                                    } else {
                                        // Outside calibration, the finish action, RC-loss
                                        // behaviour and maximum speed come from user settings,
                                        // while the take-off security height of 20.0 and the
                                        // transitional speed of 10.0 are fixed.
                                        settingsCheckUtil.finishActionPreference
                                    },
                                    exitOnRcLost = settingsCheckUtil.getExitOnRcLostPreference(),
                                    executeRcLostAction = settingsCheckUtil.getRcLostActionPreference(),
                                    takeOffSecurityHeight = 20.0,
                                    globalTransitionalSpeed = 10.0,
                                    maxSpeed = settingsCheckUtil.getMaxSpeedPreference(),
                                    droneInfo = droneType,
                                    payloadInfo = payloadInfo,
                                )
                                // Recomputed on every generation, so changes to the ring-value
                                // settings apply to the next mission without a restart.
                                val focusMode = getFocusMode(
                                    droneInfo = droneType,
                                    payloadInfo = payloadInfo,
                                )

                                val reverseSpanExact = settingsCheckUtil.getReverseSpanPreference()

                                // The calibration offsets are passed as the latitude, longitude
                                // and altitude arguments; the generator writes entries into zos,
                                // reports actions through the two adders and returns the index
                                // map.
                                djiWpmlGenerator.generateMission(
                                    latitude = latitudeOffset,
                                    longitude = longitudeOffset,
                                    altitude = altitudeOffset,
                                    pathToFirstMissionFromCalibration = pathToFirstMissionFromCalibration,
                                    pathFromLastMission = pathFromLastMission,
                                    missionConfig = mission,
                                    zipOutputStream = zos,
                                    indexedDJIActionConsumer = indexedActionAdder,
                                    offlineActionsConsumer = offlineActionAdder,
                                    reverseSpans = reverseSpanExact,
                                    focusMode = focusMode,
                                )
                            }
                        // Measures only the generation call, not the closing of the zip or the
                        // earlier type lookups.
                        val duration = System.currentTimeMillis() - now
                        flightLogger.logInfo("DJI mission generation took ${duration}ms")
                    }
                }
                // This runs after the zip stream is closed, so the index map and the actions are
                // all taken from the same completed generation.
                this@MissionGeneratorDJI.droneWaypointIndexToMissionWaypointIndex = waypointIndexMap
                // Both lists keep the order in which the generator emitted actions and are handed
                // over as built.
                this@MissionGeneratorDJI.indexedDJIActions = indexedActions
                this@MissionGeneratorDJI.offlineActions = offlineActions
            }
        } catch (e: CancellationException) {
            // Ensure that coroutine cancellation is properly propagated
            throw e
        } catch (e: Exception) {
            // Cancellation is caught first because CancellationException is itself an Exception
            // and would otherwise be wrapped here; every other failure, including I/O errors,
            // becomes LiniaAirError.Mission with the exception text in the message.
            throw LiniaAirError.Mission(
                message = context.getString(R.string.mission_generation_error, e),
            )
        }
    }

    /**
     * Generates a WPML action test mission at the drone's current location
     * that executes the provided [actionsXml].
     */
    suspend fun generateWpmlActionTestMission(actionsXml: String) {
        // The location is required first, so the method fails before any camera or payload queries
        // when the drone position is unknown.
        val location = droneManagerDJI.currentLocation.value
            ?: throw LiniaAirError.Mission(
                message = context.getString(R.string.could_not_get_drone_location),
            )

        // Uses the same lookups as regular missions and can throw for an unknown camera type or P1
        // lens.
        val (cameraType, droneType) = getCameraAndDroneType()
        val payloadInfo = getPayloadInfo(cameraType)

        // Fixed values independent of user settings: no finish action, hover on RC loss, speeds of
        // 3.0 and take-off height of 10.0.
        val missionConfig = MissionConfig(
            flyToWaylineMode = FlyToWaylineMode.SAFELY,
            finishAction = FinishAction.NO_ACTION,
            exitOnRcLost = ExitOnRcLost.EXECUTE_LOST_ACTION,
            executeRcLostAction = ExecuteRcLostAction.HOVER,
            takeOffSecurityHeight = 10.0,
            globalTransitionalSpeed = 3.0,
            maxSpeed = 3.0,
            droneInfo = droneType,
            payloadInfo = payloadInfo,
        )

        // Same path as regular missions, so this replaces the regular mission file; the cached
        // actions and index map are not changed here.
        val missionFile = File(rootFlightMissionFileAbsPath(context))
        missionFile.parentFile?.mkdirs()

        try {
            withContext(Dispatchers.IO) {
                // outputStream() truncates any existing file; the heading defaults to 0f when the
                // drone reports none.
                ZipOutputStream(missionFile.outputStream()).use { zos ->
                    writeWpmlActionTestMission(
                        zipOutputStream = zos,
                        missionConfig = missionConfig,
                        latitude = location.latitude,
                        longitude = location.longitude,
                        headingDegrees = droneManagerDJI.droneHeading.value?.toFloat() ?: 0f,
                        actionsXml = actionsXml,
                    )
                }
            }
        } catch (e: CancellationException) {
            // The partly written file is removed on cancellation as well as on failure, so no
            // incomplete zip is left at the path.
            missionFile.delete()
            throw e
        } catch (e: Exception) {
            missionFile.delete()
            throw LiniaAirError.Mission(
                message = context.getString(R.string.mission_generation_error, e),
            )
        }
    }

    /**
     * Uses the cached camera type and makes an active query only when that value is null or
     * UNKNOWN; for example, null becomes UNKNOWN, then getCameraType() is called, and a null
     * result from it throws.
     */
    private suspend fun getCameraAndDroneType(): Pair<CameraTypeEnumValue, DroneInfo> {
        var cameraType = payloadManagerDJI.cameraType.value ?: CameraTypeEnumValue.UNKNOWN
        if (cameraType == CameraTypeEnumValue.UNKNOWN) {
            // If unknown, we can try to manually check the camera type
            cameraType = payloadManagerDJI.getCameraType()
                ?: throw LiniaAirError.Mission(
                    message = context.getString(R.string.error_generate_could_not_get_camera_type),
                )
        }

        // Convert the drone type to DJI's WPML drone info, with a fallback based on the camera type
        val productType = droneManagerDJI.getDroneType()
        // The drone's product type is mapped to WPML drone info, with the camera type used to
        // choose a fallback.
        val wpmlDroneInfo = productType.toWPMLDroneInfoOrFallback(cameraType)

        return cameraType to wpmlDroneInfo
    }

    private suspend fun getPayloadInfo(camera: CameraTypeEnumValue): PayloadInfo {
        // Only the P1 camera needs a lens sub-type; every other camera is described with
        // NOT_APPLICABLE.
        return if (camera == CameraTypeEnumValue.DJI_P1) {
            val p1PayloadType = payloadManagerDJI.getP1PayloadType()
            // For a P1, NOT_APPLICABLE means the lens was not detected, and generation stops
            // rather than writing a payload without a lens.
            if (p1PayloadType == PayloadSubEnumValue.NOT_APPLICABLE) {
                // If we couldn't set or detect the lens type throw an error
                throw LiniaAirError.Mission(
                    message = context.getString(R.string.error_generate_could_not_get_p1_lens),
                )
            }
            camera.toWPMLPayloadInfo(p1PayloadType)
        } else {
            camera.toWPMLPayloadInfo(PayloadSubEnumValue.NOT_APPLICABLE)
        }
    }

    /**
     * Hands the caller's missions to the tracker together with the actions and index map of the
     * last completed generation; returns silently before the first one.
     */
    override fun startFlightTracking(missions: List<MissionWithId>) {
        // Only possible once the waylines have been generated
        val droneWaypointIndexToMissionWaypointIndex =
            droneWaypointIndexToMissionWaypointIndex ?: return
        // Start the flight tracker with the generated data
        flightTracker.startFlightTracking(
            missions = missions,
            indexedDJIActions = indexedDJIActions,
            offlineActions = offlineActions,
            droneWaypointIndexToMissionWaypointIndex = droneWaypointIndexToMissionWaypointIndex,
        )
    }

    /**
     * Only the tracker is stopped; the cached generation data stays, so tracking can be started
     * again without regenerating.
     */
    override fun stopFlightTracking() {
        flightTracker.stopFlightTracking()
    }

    /**
     * Retrieves the focus mode settings for the drone based on the drone and payload settings.
     *
     * @param droneInfo The information about the drone.
     * @param payloadInfo The information about the payload.
     *
     * @return The focus mode settings.
     */
    private fun getFocusMode(
        droneInfo: DroneInfo,
        payloadInfo: PayloadInfo,
    ): FocusMode {
        // Return default autofocus if the feature is not enabled
        if (!settingsCheckUtil.isRingValueFeatureEnabled()) {
            // With the feature off, autofocus is used whatever calibration is stored.
            return FocusMode.Autofocus
        }

        // Built from drone and payload, this setup is the fallback in each of the three
        // custom-focus returns below.
        val unknownCameraSetup = CameraSetup.from(droneInfo, payloadInfo)

        // An unknown setup is still used; the condition only adds an error log.
        if (unknownCameraSetup.isUnknownCameraSetup()) {
            // Log that we are using unknownCameraSetup
            flightLogger.asyncLogError("Unknown camera setup for drone ${droneInfo.name} and payload ${payloadInfo.payloadEnumValue}. Using unknown camera setup for custom ring value measurement mission, which may lead to incorrect focus curves.")
        }

        // The stored calibration may be absent, which is handled below.
        val customRingValueCameraCalibration =
            settingsCheckUtil.getCustomRingValueCameraCalibration()

        if (customRingValueCameraCalibration == null) {
            // Missing calibration only warns and falls back to the setup built from drone and
            // payload.
            flightLogger.asyncLogWarning("Custom Ring value feature is enabled but no custom camera calibration was found. Using default camera setup / focus curves")
            // Return the default custom setup
            return FocusMode.Custom(unknownCameraSetup)
        }

        // toCameraSetup returns a Result; on failure, the getOrElse lambda logs and returns from
        // getFocusMode itself with the fallback setup.
        val cameraSetup = customRingValueCameraCalibration.toCameraSetup(
            droneInfo = droneInfo,
            payloadInfo = payloadInfo
        ).getOrElse { e ->
            flightLogger.asyncLogError(
                "Failed to get custom camera setup. Falling back to default camera setup",
                e
            )
            return FocusMode.Custom(unknownCameraSetup)
        }
        // On success, the stored calibration mapped for this drone and payload sets the focus
        // curve.
        return FocusMode.Custom(cameraSetup)
    }
}
