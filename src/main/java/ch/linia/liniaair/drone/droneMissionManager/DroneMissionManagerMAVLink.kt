/*
 * Runs MAVLink missions on the connected drone through its raw mission plugin: it uploads a
 * QGroundControl plan file, starts, pauses, resumes and stops the mission, and publishes a derived
 * MissionState. Every command reads the current drone from droneManager, reports an error and
 * returns false if there is none, and then runs under missionMutex so that commands never
 * interleave. The local flags isMissionStarted and missionUploadState, together with progress
 * mirrored from the drone, feed missionFinishedFlow and missionStatus. Those are combined with
 * connection and flying state into missionState. A successful start launches a background job that
 * waits for the finish and then holds the drone; stopping cancels that job.
 */
package ch.linia.liniaair.drone.droneMissionManager

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.common.asFlow
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.LiniaAirErrorType
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import io.belvavik.mission_raw.MissionRaw
import io.belvavik.telemetry.Telemetry.FlightMode
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class DroneMissionManagerMAVLink @Inject constructor(
    @ApplicationContext context: Context,
    private val droneManager: DroneManagerMAVLink,
    flightLogger: FlightLogger,
    private val applicationCoroutineScope: CoroutineScope,
) : DroneMissionManager(context, flightLogger) {
    /**
     * Serializes the five mission commands and the post-mission hold step. Mutex is not reentrant,
     * so code that runs while it is held must not lock it again. The hold job therefore locks only
     * after its wait has returned, in its own coroutine.
     */
    private val missionMutex = Mutex()

    /**
     * Snapshot of everything missionState needs besides connection and flying state;
     * distinctUntilChanged in missionStatus relies on data class equality to drop repeated
     * snapshots.
     */
    internal data class MissionStatus(
        val isInMissionMode: Boolean,
        val isStarted: Boolean,
        val isFinished: Boolean,
        val currentItem: Int?,
        val totalItems: Int?,
        val uploadState: MissionUploadState,
    ) {
        // True only when both values are known and equal: current 5 of total 5 gives true, while
        // current 4 of 5 or a null current gives false (null == null is excluded by the first
        // check).
        val hasReachedLastItem: Boolean
            get() = currentItem != null && currentItem == totalItems
    }

    /**
     * Moves from INITIAL to UPLOADING in doUploadToDrone, then to UPLOADED on success; it goes
     * back to INITIAL on failure, cancellation or doStopMission.
     */
    internal enum class MissionUploadState { INITIAL, UPLOADING, UPLOADED }

    /** Job that holds the drone once the mission has finished; launched by [doStartMission], cancelled by [doStartMission] and [doStopMission]. */
    private var postMissionHoldJob: Job? = null

    /**
     * Set to null at the start of each upload so that progress left over from a previous mission
     * cannot make missionFinishedFlow report a finish.
     */
    internal val _missionProgress = MutableStateFlow<MissionRaw.MissionProgress?>(null)
    val missionProgressFlow: StateFlow<MissionRaw.MissionProgress?> = _missionProgress

    init {
        // Mirror the mission progress of the currently connected drone
        applicationCoroutineScope.launch {
            // flatMapLatest cancels the subscription to an earlier drone's progress stream if a
            // later drone value arrives, so only one drone's progress is written to
            // _missionProgress.
            droneManager.droneDeferred.asFlow()
                .flatMapLatest { drone -> drone.missionRaw.missionProgress.asFlow() }
                .collect { progress -> _missionProgress.value = progress }
        }
    }

    /**
     * True only between a successful startMission and the next stop, upload or start. While it is
     * false, missionFinishedFlow is pinned to false.
     */
    private var isMissionStarted = MutableStateFlow(false)

    // -- Upload progress tracking -------------------------------------------------

    /**
     * Upload state of the mission, tracked locally.
     */
    private var missionUploadState = MutableStateFlow(MissionUploadState.INITIAL)


    /**
     * Suspends until the mission is finished.
     */
    override suspend fun waitUntilMissionFinished() {
        // On collection, missionFinishedFlow first replays its current value, which can be a stale
        // true, e.g. progress 10/10 from the last run before the rewind to item 0 shows up.
        // dropWhile discards that, so the wait ends only on a fresh true after a false, such as
        // 0/10 followed later by 10/10.
        missionFinishedFlow.dropWhile { finished -> finished }.first { finished -> finished }
        // missionState, which callers read next, follows in a collector of its own.
        missionState.first { it is MissionState.Finished }
    }

    /**
     * Order matters: arm, cancel any old hold job, reset the started flag, rewind, start, set the
     * flag, then launch the new hold job. Returns false when there is no drone, arming fails or
     * the start command throws.
     */
    override suspend fun doStartMission(): Boolean {
        val drone = droneManager.drone.value
        if (drone == null) {
            flightLogger.logWarning("MAVLink startMission: no connected drone system")
            _error.emit(LiniaAirError.Mavlink(context.getString(R.string.error_no_drone_connected)))
            return false
        }
        missionMutex.withLock {
            flightLogger.logInfo("MAVLink startMission: starting")
            // ensureArmed emits its own error on failure, so a false result here just ends the
            // start while the lock is still held.
            if (!ensureArmed()) return false
            // Stops an earlier mission's hold job, so its finish cannot hold the drone in the
            // middle of the new run.
            postMissionHoldJob?.cancel()
            // Dropping the flag before the commands makes missionFinishedFlow emit false, so
            // missionState leaves Finished from any previous run.
            isMissionStarted.value = false
            try {
                // Restart the mission from its first item
                drone.missionRaw.setCurrentMissionItem(0).await()
                drone.missionRaw.startMission().await()
                isMissionStarted.value = true
                flightLogger.logInfo("MAVLink startMission: mission started successfully")
                // Launched in the application scope so it outlives the caller. It is started while
                // this call still holds missionMutex, so its own lock waits until this start and
                // any later queued command have released it.
                postMissionHoldJob = applicationCoroutineScope.launch {
                    // Once the mission has finished, hold the drone and apply the speed limit used outside missions.
                    waitUntilMissionFinished()
                    missionMutex.withLock {
                        droneManager.hold()
                        droneManager.applyMaxSpeedOutsideMissions()
                    }
                }
                return true
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink startMission: startMission cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                flightLogger.logBelvavikException(e, "MAVLink startMission failed")
                _error.emit(
                    LiniaAirError.Mavlink(
                        message = context.getString(R.string.error_starting_mission),
                        originalError = e,
                        type = LiniaAirErrorType.WARNING
                    )
                )
                return false
            }
        }
    }

    /**
     * Arms only when armed.value is not true, so both false and an unknown null lead to an arm
     * request.
     */
    private suspend fun ensureArmed(): Boolean = withCommandTimeout("arm") {
        if (droneManager.armed.value == true) {
            flightLogger.logInfo("MAVLink arm: drone is already armed")
            return@withCommandTimeout true
        }
        flightLogger.logInfo("MAVLink arm: arming the drone")
        when (val arming = droneManager.arm()) {
            is LiniaAirUnitResult.Success -> {
                flightLogger.logInfo("MAVLink arm: drone armed")
                true
            }
            is LiniaAirUnitResult.Error -> {
                flightLogger.logError("MAVLink arm failed: ${arming.error}")
                _error.emit(arming.error)
                false
            }
        }
    }

    /**
     * Unlike doStartMission, it does not rewind, so the drone continues from its current mission
     * item. isMissionStarted and the hold job are left as they are.
     */
    override suspend fun doResumeMission(): Boolean {
        val drone = droneManager.drone.value
        if (drone == null) {
            flightLogger.logWarning("MAVLink resumeMission: no connected drone system")
            _error.emit(LiniaAirError.Mavlink(context.getString(R.string.error_no_drone_connected)))
            return false
        }
        missionMutex.withLock {
            flightLogger.logInfo("MAVLink resumeMission: resuming")
            try {
                drone.missionRaw.startMission().await()
                flightLogger.logInfo("MAVLink resumeMission: resumed")
                return true
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink resumeMission: resumeMission cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                flightLogger.logBelvavikException(e, "MAVLink resumeMission failed")
                _error.emit(
                    LiniaAirError.Mavlink(
                        message = context.getString(R.string.error_resuming_mission),
                        originalError = e,
                        type = LiniaAirErrorType.WARNING
                    )
                )
                return false
            }
        }
    }

    /**
     * Leaves isMissionStarted true, so missionState shows Paused once the flight mode is no longer
     * MISSION, instead of falling back to an upload state.
     */
    override suspend fun doPauseMission(): Boolean {
        val drone = droneManager.drone.value
        if (drone == null) {
            flightLogger.logWarning("MAVLink pauseMission: no connected drone system")
            _error.emit(LiniaAirError.Mavlink(context.getString(R.string.error_no_drone_connected)))
            return false
        }
        missionMutex.withLock {
            flightLogger.logInfo("MAVLink pauseMission: pausing")
            try {
                drone.missionRaw.pauseMission().await()
                flightLogger.logInfo("MAVLink pauseMission: paused")
                return true
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink pauseMission: pauseMission cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                flightLogger.logBelvavikException(e, "MAVLink pauseMission failed")
                _error.emit(
                    LiniaAirError.Mavlink(
                        message = context.getString(R.string.error_pausing_mission),
                        originalError = e,
                        type = LiniaAirErrorType.WARNING
                    )
                )
                return false
            }
        }
    }

    /**
     * Cancels any upload, pauses and clears the mission on the drone.
     *
     * Each step runs regardless of the previous one's outcome. Returns whether the mission was cleared.
     */
    override suspend fun doStopMission(silentError: Boolean): Boolean {
        val drone = droneManager.drone.value
        if (drone == null) {
            flightLogger.logWarning("MAVLink stopMission: no connected drone system")
            // silentError suppresses only the user-facing error; the warning is still logged.
            if (!silentError) {
                _error.emit(LiniaAirError.Mavlink(context.getString(R.string.error_no_drone_connected)))
            }
            return false
        }
        missionMutex.withLock {
            flightLogger.logInfo("MAVLink stopMission (cancel upload → pause → clear)")

            var missionCleared = false

            // Run all three steps even if an earlier one fails: their failures are expected when nothing
            // is in progress.
            try {
                drone.missionRaw.cancelMissionUpload()?.await()
                flightLogger.logInfo("MAVLink stopMission: upload cancelled (or no upload was active)")
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink stopMission: cancelMissionUpload cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                // Cancelling an upload that is not in progress typically throws: expected, fine.
                flightLogger.logInfo(
                    "MAVLink stopMission (cancelling an upload that is not in progress typically throws; ignore it in that case): ${e.message}"
                )
            }
            try {
                drone.missionRaw.pauseMission().await()
                flightLogger.logInfo("MAVLink stopMission: mission paused (or no mission was active)")
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink stopMission: pauseMission cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                // Pausing a mission that is not in progress typically throws: expected, fine.
                flightLogger.logInfo(
                    "MAVLink stopMission (pausing a mission that is not in progress typically throws; ignore it in that case): ${e.message}"
                )
            }
            try {
                drone.missionRaw.clearMission().await()
                flightLogger.logInfo("MAVLink stopMission: mission cleared (or no mission was active)")
                // Set only after clearMission succeeds, so the return value reflects that step
                // alone, not the cancel or pause steps.
                missionCleared = true
            } catch (ce: CancellationException) {
                flightLogger.logWarning("MAVLink stopMission: clearMission cancelled. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                flightLogger.logBelvavikException(e, "MAVLink stopMission: clearMission failed")
                if (!silentError) {
                    _error.emit(
                        LiniaAirError.Mavlink(
                            message = context.getString(R.string.error_clearing_mission_from_drone),
                            originalError = e,
                            type = LiniaAirErrorType.WARNING
                        )
                    )
                }
            }

            // This cleanup runs whether or not the clear succeeded. Resetting both flags takes
            // missionState back to Idle unless the drone is still flying in mission mode.
            postMissionHoldJob?.cancel()
            droneManager.applyMaxSpeedOutsideMissions()
            isMissionStarted.value = false
            missionUploadState.value = MissionUploadState.INITIAL
            flightLogger.logInfo("MAVLink stopMission: complete")
            return missionCleared
        }
    }

    override suspend fun doUploadToDrone(rootFlightMissionFileAbsPath: String): Boolean {
        val drone = droneManager.drone.value
        if (drone == null) {
            flightLogger.logWarning("MAVLink mission upload: no connected drone system")
            // tryEmit does not suspend, unlike the emit calls in the other commands.
            _error.tryEmit(LiniaAirError.Mavlink(context.getString(R.string.error_no_drone_connected)))
            return false
        }
        missionMutex.withLock {
            // Resets the started flag and progress before anything else, so that during the upload
            // missionState reflects the upload state rather than an old run.
            isMissionStarted.value = false
            _missionProgress.value = null
            missionUploadState.value = MissionUploadState.UPLOADING
            val startTime = System.currentTimeMillis()
            flightLogger.logInfo("MAVLink mission upload: starting import from $rootFlightMissionFileAbsPath")
            // These parameter settings are applied before the import, and they stay applied even
            // if the import or upload later fails.
            droneManager.setNeverChangeYawDuringMission()
            droneManager.allowArmingAndTakeoffInAutoMode()
            droneManager.configureMidStickThrottle()
            try {
                // The plan file is converted into raw mission items, and that same list is then
                // uploaded, so the logged count matches what was sent.
                val missionItems =
                    drone.missionRaw.importQgroundcontrolMission(rootFlightMissionFileAbsPath).await().missionItems
                flightLogger.logInfo("MAVLink mission upload: imported ${missionItems.size} items, uploading to drone")
                drone.missionRaw.uploadMission(missionItems).await()
                missionUploadState.value = MissionUploadState.UPLOADED
                val elapsed = System.currentTimeMillis() - startTime
                flightLogger.logInfo("MAVLink mission upload: complete (${missionItems.size} items, ${elapsed}ms)")
                return true
            } catch (ce: CancellationException) {
                missionUploadState.value = MissionUploadState.INITIAL
                val elapsed = System.currentTimeMillis() - startTime
                flightLogger.logWarning("MAVLink mission upload: cancelled after ${elapsed}ms. Error: ${ce.message}")
                throw ce
            } catch (e: Exception) {
                // Going back to INITIAL on failure makes missionState show Idle rather than
                // leaving it stuck at Uploading.
                missionUploadState.value = MissionUploadState.INITIAL
                val elapsed = System.currentTimeMillis() - startTime
                flightLogger.logBelvavikException(e, "MAVLink mission upload failed after ${elapsed}ms")
                _error.tryEmit(LiniaAirError.Mavlink(message = context.getString(R.string.error_uploading_mission), originalError = e))
                return false
            }
        }
    }

    // region flows

    private val missionFinishedFlow: Flow<Boolean> = isMissionStarted.flatMapLatest { started ->
        if (!started) flowOf(false)
        else missionProgressFlow.map { progress -> progress != null && progress.current == progress.total }
    }.distinctUntilChanged()

    /**
     * combine emits only after each of the five sources has produced a value, then re-emits on any
     * change. missionFinishedFlow, one of those sources, is false whenever the mission is not
     * started and otherwise true when progress.current equals progress.total.
     */
    private val missionStatus = combine(
        droneManager.flightMode,
        isMissionStarted,
        missionFinishedFlow,
        missionProgressFlow,
        missionUploadState) { flightMode, isMissionStarted, isMissionFinished, progress, uploadState ->

        MissionStatus(
            isInMissionMode = flightMode == FlightMode.MISSION,
            isStarted = isMissionStarted,
            isFinished = isMissionFinished,
            currentItem = progress?.current,
            totalItems = progress?.total,
            uploadState = uploadState,
        )
    }.distinctUntilChanged()

    /**
     * Decided in priority order: disconnected first, then a finish the manager saw itself, then
     * the not-started cases, and otherwise Running or Paused. stateIn with Eagerly starts
     * collecting at construction and reports DroneDisconnected until the first combination. For
     * example, if the mission is started but not finished and the flight mode is not MISSION, the
     * result is Paused.
     */
    override val missionState: StateFlow<MissionState> =
        combine(droneManager.isConnected, droneManager.isFlying, missionStatus) { isConnected, isFlying, status ->

            if (!isConnected) return@combine MissionState.DroneDisconnected

            if (status.isFinished && status.isStarted) return@combine MissionState.Finished(missionOutcome)

            if (!status.isStarted) {
                // Covers a drone that is flying a mission while isMissionStarted is false, such as
                // just after this manager is created. Progress 7/7 gives Finished, and 3/7 gives
                // Running.
                if (status.isInMissionMode && isFlying) {
                    if (status.hasReachedLastItem) return@combine MissionState.Finished(missionOutcome)
                    return@combine MissionState.Running
                }

                // If the drone is not flying a mission and the mission was not started here, the
                // result depends only on the local upload state.
                return@combine when (status.uploadState) {
                    MissionUploadState.INITIAL -> MissionState.Idle
                    MissionUploadState.UPLOADING -> MissionState.Uploading
                    MissionUploadState.UPLOADED -> MissionState.Uploaded
                }
            }

            // Reached only when the mission is started but not finished, so leaving MISSION mode
            // (for example after doPauseMission) shows as Paused.
            return@combine if (status.isInMissionMode) MissionState.Running
            else MissionState.Paused

        }.stateIn(applicationCoroutineScope, SharingStarted.Eagerly, MissionState.DroneDisconnected)

    /**
     * Not used for MAVLink missions.
     */
    override fun startListeningToWaypointMissionExecuteState() {}
    // endregion
}
