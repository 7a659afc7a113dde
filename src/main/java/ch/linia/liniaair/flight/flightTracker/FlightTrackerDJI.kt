/*
 * Turns DJI mission events into flight logging, payload commands and camera focus calibration, on
 * top of the shared FlightTracker base. startFlightTracking stops any earlier tracking, clears the
 * ring-value bookkeeping and records the expected custom ring-value actions. It then launches a
 * collector that names each reported waypoint action and runs the offline actions attached to it.
 * Each waypoint progress update checks which expected ring-value actions were passed without
 * arriving. Missed updates and focus failures feed one counter, which raises an error at most
 * every two minutes, and missed actions also re-register the action listener.
 */
package ch.linia.liniaair.flight.flightTracker

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.CameraCalibrationManager
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI
import ch.linia.liniaair.drone.droneMissionManager.MissionOutcome
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.flight.WaypointAction
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraCalibrationMeasurementDto
import ch.linia.mission_converter.dji.wpml.model.actions.CustomRingValueOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.actions.MetadataOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.PauseMissionOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.RingValueMeasureOfflineAction
import ch.linia.mission_converter.mission_model.common.MissionWithId

import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Duration
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Singleton, so the ring-value sets, the failure counter and the tracking job are shared across
 * consecutive calls to startFlightTracking and must be reset there.
 */
@Singleton
class FlightTrackerDJI @Inject constructor(
    private val droneMissionManager: DroneMissionManagerDJI,
    private val dronePayloadManager: DronePayloadManagerDJI,
    private val droneManager: DroneManagerDJI,
    private val flightLogger: FlightLoggerDJI,
    private val cameraCalibrationManager: CameraCalibrationManager,
    missionRepository: MissionRepository,
    private val applicationCoroutineScope: CoroutineScope,
    @ApplicationContext private val context: Context,
) : FlightTracker(
    applicationCoroutineScope,
    droneMissionManager,
    flightLogger,
    missionRepository,
) {

    /**
     * Collector launched by startFlightTracking; cancelled and cleared by stopFlightTracking so
     * that only one action collector runs at a time.
     */
    private var actionTrackingJob: Job? = null

    /**
     * Time the missed-actions error was last emitted, used to suppress repeated errors.
     */
    @Volatile
    private var lastMissedActionsErrorTime: Instant? = null

    // Custom ring-value action tracking (for missed-action detection)
    private val ringValueActionsExpected: MutableSet<CustomRingValueOfflineAction> =
        ConcurrentHashMap.newKeySet()
    /**
     * Filled from handleOfflineActions and read by removeMissedRingValueActions; membership
     * follows the action type's equals and hashCode, and the concurrent set lets both collectors
     * touch it.
     */
    private val ringValueActionsReceived: MutableSet<CustomRingValueOfflineAction> =
        ConcurrentHashMap.newKeySet()
    /**
     * Counts focus-setting failures and waypoint updates that revealed missed actions together;
     * with the limit of 3, the fourth event and each later one try to emit the error. Only
     * resetTrackingState sets it back to zero.
     */
    private val ringValueFailureCount = AtomicInteger(0)
    /**
     * Set when a pause action fires and cleared when the mission is Running again, so a non-null
     * value means the mission is paused for that image.
     */
    private val _imageName = MutableStateFlow<String?>(null)
    val imageName = _imageName.asStateFlow()

    /**
     * An action may match several offline actions with the same group id and action id; each is
     * logged and handled in list order.
     */
    private suspend fun handleOfflineActions(waypointAction: WaypointAction, offlineActions: List<IOfflineAction>) {
        Timber.d("Collected waypointAction: $waypointAction")
        // A null isDone counts as not done, so only an explicit true skips handling.
        if (waypointAction.isDone == true) return
        offlineActions.filter {
            it.actionGroupId == waypointAction.actionGroupId && it.actionId == waypointAction.actionId
        }
            .forEach { offlineAction ->
                Timber.d("collecting offlineAction: ${offlineAction.toOfflineActionString()}")
                flightLogger.logOfflineAction(offlineAction)

                when (offlineAction) {
                    is MetadataOfflineAction -> {
                        dronePayloadManager.setMetadata(offlineAction.metadata)
                    }

                    is CustomRingValueOfflineAction -> {
                        // Track received ring-value actions for missed-action detection
                        ringValueActionsReceived.add(offlineAction)

                        // Custom ring value action has been triggered, set the focus distance
                        val focusDistanceInM = offlineAction.focusDistanceInM
                        val isCameraSupported =
                            dronePayloadManager.setCustomFocus(offlineAction.camera, focusDistanceInM)
                        val failed = !isCameraSupported
                        if (failed) {
                            flightLogger.logWarning(
                                "Failed to set focus distance to $focusDistanceInM for waypoint ${offlineAction.djiWaypointIndex} action group ${offlineAction.actionGroupId}",
                            )
                            // Example: failures one to three only log warnings, and the fourth
                            // makes the count 4, which exceeds 3 and calls emitMissedActionsError.
                            if (ringValueFailureCount.incrementAndGet() > MAX_RING_VALUE_FAILURES) {
                                emitMissedActionsError()
                            }
                        }
                    }

                    is PauseMissionOfflineAction -> {
                        // The mission is paused before the image name is published, so observers
                        // see the name only once the pause has been requested.
                        droneMissionManager.pauseMission()
                        _imageName.value = offlineAction.imageName
                    }

                    is RingValueMeasureOfflineAction -> {
                        // Runs outside the collector so the three one-second waits do not hold
                        // back later waypoint actions. It is not a child of actionTrackingJob, so
                        // stopFlightTracking does not cancel it.
                        applicationCoroutineScope.launch {
                            if (offlineAction.resetCalibration) {
                                flightLogger.logInfo("Starting new camera calibration, resetting the previous one")
                                cameraCalibrationManager.resetCalibration()
                            }

                            /// move the focus to the middle
                            delay(1.seconds)
                            dronePayloadManager.setFocusInMiddle()

                            /// switch the drone camera to manual focus
                            delay(1.seconds)
                            dronePayloadManager.setManualFocus()

                            /// wait before reading the ring value
                            delay(1.seconds)

                            /// perform the calibration measurement, adding it to the dataset
                            val ringValueState = dronePayloadManager.getRingValueState()
                            // Null when no location is known, which leaves only the laser reading
                            // as a distance source.
                            val altitude = droneManager.currentLocation.value?.altitude

                            flightLogger.logRingValueMeasurement(
                                ringValueState = ringValueState,
                                camera = offlineAction.camera,
                                droneAltitude = altitude,
                            )

                            // For an unknown camera the focal-length check is skipped and the
                            // measurement goes ahead.
                            if (!offlineAction.camera.isUnknownCamera) {
                                val actualSelectedCameraFocalLength = ringValueState.focalLength
                                val expectedCameraFocalLength = offlineAction.camera.focalLengthInMm

                                // A missing focal length, or any value other than the camera's
                                // focal length, ends the coroutine without adding a measurement.
                                if (actualSelectedCameraFocalLength == null || actualSelectedCameraFocalLength != expectedCameraFocalLength) {
                                    flightLogger.logWarning(
                                        "Ring value measurement focal length $actualSelectedCameraFocalLength does not match expected camera focal length $expectedCameraFocalLength! " +
                                                "This may indicate a mismatch between the camera used for measurement and the camera specified in the offline action. " +
                                                "Skipping calibration measurement."
                                    )
                                    return@launch
                                }
                            }

                            // Example: laser null and altitude 42.0 gives 42.0; laser 0.0 stays
                            // 0.0 despite the altitude and is then rejected by the check below.
                            val focusDistance = ringValueState.measuredLaserRangeDistanceInM ?: altitude

                            // Use MeasuredLaser as primary distance source. Only use altitude if laser is not available.
                            if (focusDistance == null || focusDistance <= 0.0) {
                                flightLogger.logWarning(
                                    "Could not get a valid focus distance for ring value measurement, skipping calibration measurement. Focus distance: $focusDistance, Altitude: $altitude"
                                )
                                return@launch
                            }

                            val ringValue = ringValueState.ringValue

                            if (ringValue == null) {
                                flightLogger.logWarning(
                                    "Could not get a valid ring value for ring value measurement, skipping calibration measurement. Ring value: $ringValue"
                                )
                                return@launch
                            }

                            // Stores the distance, the ring value and the infinity offset together
                            // as one calibration sample for this camera.
                            cameraCalibrationManager.addCalibrationMeasurement(
                                offlineAction.camera,
                                CustomCameraCalibrationMeasurementDto(focusDistance, ringValue, ringValueState.djiInfinityOffset)
                            )
                        }
                    }

                    else -> {
                        // Unknown types are only logged; they do not count as failures and do not
                        // count as received.
                        Timber.e("Unknown offline action type: $offlineAction")
                    }
                }
            }
    }

    /**
     * Logs every execute state. Whenever the mapped state is Running, for example after a pause is
     * resumed, the paused image name is cleared.
     */
    override suspend fun startMissionListening() {
        droneMissionManager.missionExecuteState.collect {
            flightLogger.logMissionExecuteState(waypointMissionExecuteState = it)
            if (droneMissionManager.toMissionState(it) == MissionState.Running) {
                _imageName.value = null
            }
        }
    }

    /**
     * The base class gets every update, including a null index; missed-action detection runs only
     * when the index is known.
     */
    override suspend fun startTrackingWaypoint(
        missions: List<MissionWithId>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
    ) {
        droneMissionManager.waylineExecutingInfo.collect {
            val droneCurrentWaypointIndex = it?.currentWaypointIndex
            gotWaypointUpdate(
                droneCurrentWaypointIndex,
                missions,
                droneWaypointIndexToMissionWaypointIndex,
            )

            // Check for missed ring-value actions on each waypoint update.
            if (droneCurrentWaypointIndex == null) return@collect
            // Whether one or many actions are missed in this update, the counter rises by one
            // only.
            if (!removeMissedRingValueActions(droneCurrentWaypointIndex)) return@collect

            if (ringValueFailureCount.incrementAndGet() > MAX_RING_VALUE_FAILURES) {
                emitMissedActionsError()
            }
            // Re-registration follows every update that found missed actions, even while the error
            // itself is throttled.
            attemptToReRegisterWaypointListener()
        }
    }

    /**
     * toMinutes truncates, so 1 min 59 s after the last error is still suppressed and 2 min emits
     * again. The timestamp changes only when an error is actually emitted.
     */
    private suspend fun emitMissedActionsError() {
        val now = Instant.now()
        val last = lastMissedActionsErrorTime
        if (last != null && Duration.between(last, now).toMinutes() < 2) {
            flightLogger.logInfo("Suppressed repeated missed-actions error (last shown at $last)")
            return
        }
        lastMissedActionsErrorTime = now
        val errorMsg = context.getString(R.string.did_not_get_actions)
        _error.emit(LiniaAirError.Unknown(errorMsg))
    }

    /**
     * Compares [ringValueActionsExpected] against [ringValueActionsReceived] and logs any actions
     * whose [CustomRingValueOfflineAction.djiWaypointIndex] is below [droneCurrentWaypointIndex]
     * (i.e., the drone has already moved past their trigger waypoint) but were never received.
     *
     * Missed actions are removed from [ringValueActionsExpected] so they are not reported again.
     *
     * @return true if one or more missed actions were found and logged.
     */
    private suspend fun removeMissedRingValueActions(droneCurrentWaypointIndex: Int): Boolean {
        if (ringValueActionsExpected.isEmpty()) return false
        // Strictly below: with current index 5, an unreceived action at index 4 is missed, while
        // one at index 5 is still awaited.
        val missed = ringValueActionsExpected.filter { expected ->
            expected.djiWaypointIndex < droneCurrentWaypointIndex &&
                    expected !in ringValueActionsReceived
        }
        if (missed.isEmpty()) return false

        flightLogger.logWarning(
            "Ring value actions missed: [\n" +
                    "${
                        missed.sortedBy { it.djiWaypointIndex }
                            .joinToString(",\n") { it.toOfflineActionString() }
                    }\n" +
                    "] (current waypoint: $droneCurrentWaypointIndex)"
        )

        // Remove missed actions so they are not reported again
        ringValueActionsExpected.removeAll(missed.toSet())
        return true
    }

    /**
     * The exception is caught and logged so that a failed refresh does not end the
     * waylineExecutingInfo collection in startTrackingWaypoint.
     */
    private suspend fun attemptToReRegisterWaypointListener() {
        flightLogger.logWarning("Re-registering WaypointActionListener after missed actions")
        try {
            droneMissionManager.refreshWaypointActionListener()
        } catch (e: Exception) {
            flightLogger.logError("Failed to re-register WaypointActionListener: ${e.message}", e)
        }
    }

    /**
     * Logs the flight mode name on each emission, passing null when no mode is reported.
     */
    override suspend fun startTrackingFlightMode() {
        droneManager.flightMode.collect { flightMode ->
            flightLogger.logFlightMode(flightMode?.name)
        }
    }

    /**
     * Null emissions are skipped. Each action is named by matching both ids against the indexed
     * DJI actions, with "UNKNOWN" as the fallback, and the name is written onto the emitted object
     * before it is handled and then logged.
     */
    private suspend fun startActionTracking(
        indexedDJIActions: List<IndexedDJIAction>,
        offlineActions: List<IOfflineAction>,
    ) {
        droneMissionManager.waypointAction.collect { it ->
            if (it == null) return@collect

            val name = indexedDJIActions.firstOrNull { x ->
                x.actionId == it.actionId && x.actionGroupId == it.actionGroupId
            }?.name ?: "UNKNOWN"
            it.name = name

            handleOfflineActions(it, offlineActions)
            flightLogger.logWaypointAction(it)
        }
    }

    /**
     * Order matters: stop cancels the old collector first, the reset clears the old sets, and only
     * then is the expected set filled. Reversing the reset and the fill would empty the expected
     * actions.
     */
    fun startFlightTracking(
        missions: List<MissionWithId>,
        indexedDJIActions: List<IndexedDJIAction>,
        offlineActions: List<IOfflineAction>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
    ) {
        stopFlightTracking()
        resetTrackingState()
        // Populate expected ring-value actions for missed-action detection
        ringValueActionsExpected.addAll(offlineActions.filterIsInstance<CustomRingValueOfflineAction>())

        actionTrackingJob = applicationCoroutineScope.launch {
            startActionTracking(indexedDJIActions, offlineActions)
        }

        // The base class receives the DJI-to-mission waypoint mapping under its own parameter
        // name.
        super.startFlightTracking(
            missions = missions,
            missionItemRangeToWaypointIndex = droneWaypointIndexToMissionWaypointIndex,
        )
    }

    /**
     * Delegates to setCurrentMissionCompletedIfNeeded, including its one-second delay.
     */
    override suspend fun onMissionFinished() {
        setCurrentMissionCompletedIfNeeded()
    }

    /**
     * Cancels only the action collector; calibration coroutines already launched keep running.
     */
    override fun stopFlightTracking() {
        super.stopFlightTracking()
        actionTrackingJob?.cancel()
        actionTrackingJob = null
    }

    /**
     * Leaves imageName untouched; it is cleared only by the Running state in
     * startMissionListening.
     */
    private fun resetTrackingState() {
        lastMissedActionsErrorTime = null
        ringValueFailureCount.set(0)
        ringValueActionsReceived.clear()
        ringValueActionsExpected.clear()
    }

    /**
     * After the wait, only Finished with outcome RanToCompletion marks lastMissionId complete; any
     * other state is just logged. With a null lastMissionId nothing is written.
     */
    suspend fun setCurrentMissionCompletedIfNeeded() {
        // Wait a second before reading the final mission state
        delay(1.seconds)

        val state = droneMissionManager.missionState.value
        val reachedFinishWaypoint =
            state is MissionState.Finished && state.outcome == MissionOutcome.RanToCompletion
        if (reachedFinishWaypoint) {
            Timber.d("Did not manually finish mission, setting last one as completed")
            lastMissionId?.let { setMissionProgress(it, null, null, true) }
        } else {
            Timber.d("Mission ended as $state, not setting last one as completed")
        }
    }

    companion object {
        /**
         * Failure limit; the counter must exceed it, not reach it, before the missed-actions error
         * is raised.
         */
        private const val MAX_RING_VALUE_FAILURES = 3
    }
}
