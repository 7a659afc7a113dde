/*
 * Drives DJI waypoint missions through the SDK's WaypointMissionManager and reports their progress
 * as flows. Each SDK command (push KMZ, start, pause, resume, stop) is wrapped in
 * suspendCancellableCoroutine, so the caller resumes with a result once the callback fires, and
 * failures are pushed to _error. Execute-state reports are mapped by toMissionState and then
 * merged with the previous state by nextMissionState. Wayline and waypoint-action listeners are
 * kept only between a start and a stop, and they are re-registered together with the execute-state
 * listener on every reconnect. Starting a mission suspends until the SDK reports READY.
 */
package ch.linia.liniaair.drone.droneMissionManager

import android.content.Context
import androidx.annotation.StringRes
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.drone.listenToKey
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.flight.WaypointAction
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHInfo
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHState
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.waypoint3.WaylineExecutingInfoListener
import dji.v5.manager.aircraft.waypoint3.WaypointActionListener
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager.getInstance
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState
import dji.v5.utils.common.FileUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

// Pick the next observable mission state given the previous state, the latest reported state, and the [outcome] to use when the mission finished.
fun nextMissionState(previous: MissionState, reported: MissionState, outcome: MissionOutcome): MissionState {
  val isActive = previous == MissionState.Running || previous == MissionState.Paused
  val isStandby = reported == MissionState.Uploaded || reported == MissionState.Idle
  // The branches are checked in order. For example, previous Running with reported Idle gives
  // Finished(outcome). Previous Finished with reported Uploaded keeps the earlier Finished.
  // Previous Finished with reported Idle gives Idle.
  return when {
    reported is MissionState.Finished -> MissionState.Finished(outcome) // finished as reported, with the given outcome
    isActive && isStandby -> MissionState.Finished(outcome) // a standby report while running or paused means the mission ended
    previous is MissionState.Finished && reported == MissionState.Uploaded -> previous // keep the finished state when reported as uploaded again
    else -> reported
  }
}

@Singleton
class DroneMissionManagerDJI @Inject constructor(
    @ApplicationContext context: Context,
    flightLogger: FlightLogger,
    private val applicationCoroutineScope: CoroutineScope,
    droneManager: DroneManagerDJI,
): DroneMissionManager(context, flightLogger) {
    private var executionListenersRequired = false

    /**
     * This holds the raw SDK state, which starts as DISCONNECTED. doStartMission, doStopMission
     * and waitUntilMissionFinished decide on or wait for this value rather than on missionState.
     */
    private val _missionExecuteState =
        MutableStateFlow(WaypointMissionExecuteState.DISCONNECTED)
    val missionExecuteState = _missionExecuteState.asStateFlow()

    /**
     * This app-level state is written by the execute-state listener through missionStateFor, and
     * directly by the upload, start and disconnect paths.
     */
    private val _missionState = MutableStateFlow<MissionState>(MissionState.DroneDisconnected)
    override val missionState = _missionState.asStateFlow()

    private val _waylineExecutingInfo = MutableStateFlow<WaylineExecutingInfo?>(null)
    val waylineExecutingInfo: StateFlow<WaylineExecutingInfo?> = _waylineExecutingInfo

    /**
     * The unbounded extra buffer lets tryEmit from SDK callbacks succeed without suspending, even
     * with slow collectors. With no replay, an emission made while nothing is collecting is lost.
     */
    private val _waypointAction = MutableSharedFlow<WaypointAction>(extraBufferCapacity = Int.MAX_VALUE)
    val waypointAction: SharedFlow<WaypointAction> = _waypointAction

    /**
     * This is the target flow handed to listenToKey in init, and it is read by the low-battery
     * collector there.
     */
    private val lowBatteryRTHInfo = MutableStateFlow<LowBatteryRTHInfo?>(null)

    init {
        // Each time the connection comes up, the SDK listeners are registered again. On a
        // disconnect, both state flows fall back to their disconnected values, whatever they held
        // before.
        applicationCoroutineScope.launch {
            droneManager.isConnected.collect { isConnected ->
                if (isConnected) {
                    refreshMissionListeners()
                    flightLogger.logInfo("DJI connected - restored required mission listeners")
                } else {
                    _missionExecuteState.value = WaypointMissionExecuteState.DISCONNECTED
                    _missionState.value = MissionState.DroneDisconnected
                }
            }
        }

        listenToKey(FlightControllerKey.KeyLowBatteryRTHInfo, lowBatteryRTHInfo)
        applicationCoroutineScope.launch {
            // Any status other than IDLE, COUNTING_DOWN or UNKNOWN records LowBatteryReturnToHome
            // as the outcome. A null info or a null status is skipped.
            lowBatteryRTHInfo.collect { rthInfo ->
                rthInfo?.lowBatteryRTHStatus?.let { status ->
                    if (listOf(
                            LowBatteryRTHState.IDLE,
                            LowBatteryRTHState.COUNTING_DOWN,
                            LowBatteryRTHState.UNKNOWN,
                        ).contains(status).not()) {
                        recordMissionOutcome(MissionOutcome.LowBatteryReturnToHome)
                    }
                }

            }
        }
    }

    /**
     * Several SDK states collapse into Running: PREPARING, ENTER_WAYLINE, EXECUTING, RECOVERING
     * and RETURN_TO_START_POINT. FINISHED carries the missionOutcome recorded so far, for example
     * Interrupted after a non-user interrupt.
     */
    fun toMissionState(state: WaypointMissionExecuteState): MissionState = when (state) {
        WaypointMissionExecuteState.DISCONNECTED -> MissionState.DroneDisconnected
        WaypointMissionExecuteState.NOT_SUPPORTED -> MissionState.DroneDisconnected
        WaypointMissionExecuteState.IDLE -> MissionState.Idle
        WaypointMissionExecuteState.READY -> MissionState.Uploaded
        WaypointMissionExecuteState.UPLOADING -> MissionState.Uploading
        WaypointMissionExecuteState.PREPARING -> MissionState.Running
        WaypointMissionExecuteState.ENTER_WAYLINE -> MissionState.Running
        WaypointMissionExecuteState.EXECUTING -> MissionState.Running
        WaypointMissionExecuteState.INTERRUPTED -> MissionState.Paused
        WaypointMissionExecuteState.RECOVERING -> MissionState.Running
        WaypointMissionExecuteState.FINISHED -> MissionState.Finished(missionOutcome)
        WaypointMissionExecuteState.RETURN_TO_START_POINT -> MissionState.Running
        WaypointMissionExecuteState.UNKNOWN -> {
            Timber.e("Unknown WaypointMissionExecuteState: $state. Defaulting to DroneNotConnected.")
            MissionState.DroneDisconnected
        }
    }

    /**
     * This reads the current _missionState as the previous state, so it must run before that flow
     * is overwritten.
     */
    private fun missionStateFor(executeState: WaypointMissionExecuteState): MissionState {
        return nextMissionState(_missionState.value, toMissionState(executeState), missionOutcome)
    }

    /**
     * Listeners are refreshed first so that the execute-state listener is active during the push.
     * The finally block resets the state to Idle only on failure or cancellation, and only if it
     * is still Uploading. A state the listener has already moved elsewhere is kept.
     */
    override suspend fun doUploadToDrone(rootFlightMissionFileAbsPath: String): Boolean {
        refreshMissionListeners()
        _missionState.value = MissionState.Uploading
        var uploadSucceeded = false

        return try {
            uploadSucceeded = pushToAircraft(rootFlightMissionFileAbsPath)
            uploadSucceeded
        } finally {
            if (uploadSucceeded.not() && _missionState.value == MissionState.Uploading) {
                _missionState.value = MissionState.Idle
            }
        }
    }

    /**
     * On success, the state is set to Uploaded before the caller resumes. Progress reports are
     * ignored.
     */
    private suspend fun pushToAircraft(rootFlightMissionFileAbsPath: String): Boolean = suspendCancellableCoroutine { cont ->
        getInstance().pushKMZFileToAircraft(
            rootFlightMissionFileAbsPath,
            object : CommonCallbacks.CompletionCallbackWithProgress<Double> {
                override fun onProgressUpdate(progress: Double) {
                }

                override fun onSuccess() {
                    _missionState.value = MissionState.Uploaded
                    cont.resume(true)
                }

                override fun onFailure(error: IDJIError) {
                    Timber.e("pushKMZFileToAircraft failed: $error")
                    emitError(R.string.error_uploading_mission, error)
                    cont.resume(false)
                }
            },
        )
    }

    override suspend fun doStartMission(): Boolean {
        // The last mission's waypoint would otherwise reach the new mission's tracker first.
        _waylineExecutingInfo.value = null
        // The listeners are registered before the wait for READY, so wayline and action events
        // from the very start are caught.
        startExecutionListeners()

        flightLogger.logInfo("DJI mission start: waiting for READY (last SDK state=${missionExecuteState.value})")
        // Because this is a StateFlow, it returns at once if READY is already the current value.
        // There is no timeout here, so it waits for as long as READY does not arrive.
        missionExecuteState.filter { it == WaypointMissionExecuteState.READY }.first()
        flightLogger.logInfo("DJI mission start: READY received; waiting for readiness delay")
        // A fixed one-second pause follows READY before the start command is sent.
        delay(1.seconds)
        flightLogger.logInfo("DJI mission start: sending start command; waiting for SDK acknowledgement")

        // The mission id comes from the mission file path through FileUtils.getFileName with the
        // ".kmz" suffix. Only wayline 0 is started.
        val started = startMission(FileUtils.getFileName(rootFlightMissionFileAbsPath(context), ".kmz"), listOf(0))
        // This does not overwrite a Finished state that the listener set while the start
        // acknowledgement was pending.
        if (started && _missionState.value !is MissionState.Finished) {
            _missionState.value = MissionState.Running
        }
        return started
    }

    private suspend fun startMission(missionId: String, waylineIDs: List<Int>): Boolean =
        suspendCancellableCoroutine { cont ->
            getInstance().startMission(
                missionId,
                waylineIDs,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        flightLogger.asyncLogInfo("DJI mission start succeeded")
                        cont.resume(true)
                    }

                    override fun onFailure(error: IDJIError) {
                        flightLogger.asyncLogError("DJI mission start failed: $error")
                        // The HEIGHT_LIMIT code gets its own HeightLimit error with a localized
                        // message. Every other code goes through emitError.
                        if (error.errorCode() == "HEIGHT_LIMIT") {
                            _error.tryEmit(LiniaAirError.HeightLimit(context.getString(R.string.error_height_limit), error))
                        } else {
                            emitError(R.string.error_starting_mission, error)
                        }
                        cont.resume(false)
                    }
                },
            )
        }

    /**
     * This returns true on SDK success. On failure it emits a resume error and returns false.
     */
    override suspend fun doResumeMission(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            getInstance().resumeMission(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Timber.d("resumeMission Success")
                    continuation.resume(true)
                }

                override fun onFailure(error: IDJIError) {
                    Timber.e("resumeMission Failed: $error")
                    emitError(R.string.error_resuming_mission, error)
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * This returns true on SDK success. On failure it emits a pause error and returns false.
     */
    override suspend fun doPauseMission(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            getInstance().pauseMission(object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    Timber.d("pauseMission Success")
                    continuation.resume(true)
                }

                override fun onFailure(error: IDJIError) {
                    Timber.e("pauseMission Failed: $error")
                    emitError(R.string.error_pausing_mission, error)
                    continuation.resume(false)
                }
            })
        }
    }

    override suspend fun doStopMission(silentError: Boolean): Boolean {
        // A retry is chosen only if the SDK was uploading or READY when the call began.
        val shouldRetry = missionExecuteState.value == WaypointMissionExecuteState.UPLOADING ||
            missionExecuteState.value == WaypointMissionExecuteState.READY
        var stopError: IDJIError? = null

        try {
            stopError = stopMissionOnce()
            if (stopError != null && shouldRetry) {
                // This retries every 300 ms until a stop succeeds or two seconds pass. On timeout,
                // stopError keeps the last failure.
                withTimeoutOrNull(STOP_MISSION_TIMEOUT) {
                    while (stopError != null) {
                        delay(300.milliseconds)
                        stopError = stopMissionOnce()
                    }
                }
            }
        } finally {
            // The execution listeners are dropped even when the stop fails or the coroutine is
            // cancelled.
            stopExecutionListeners()
        }

        // COMMAND_CAN_NOT_EXECUTE counts as success. For example, a stop attempted while EXECUTING
        // that fails with that code returns true and emits nothing.
        val error = stopError?.takeIf { it.errorCode() != "COMMAND_CAN_NOT_EXECUTE" }

        if (silentError.not() && error != null) {
            emitError(R.string.error_stopping_mission, error)
        }

        return error == null
    }

    /**
     * This resumes with null on success or with the SDK error on failure. It emits nothing itself,
     * which leaves the choice to the caller.
     */
    internal suspend fun stopMissionOnce(): IDJIError? =
        suspendCancellableCoroutine { continuation ->
            getInstance().stopMission(
                FileUtils.getFileName(rootFlightMissionFileAbsPath(context), ".kmz"),
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        Timber.d("stopMission Success")
                        continuation.resume(null)
                    }

                    override fun onFailure(error: IDJIError) {
                        Timber.e("stopMission Failed: $error")
                        continuation.resume(error)
                    }
                },
            )
        }

    /**
     * The message joins the localized operation text and the SDK error code, as in "<operation>:
     * <code>".
     */
    internal fun emitError(
        @StringRes operation: Int,
        error: IDJIError,
    ) {
        _error.tryEmit(
            LiniaAirError.Dji(
                "${context.getString(operation)}: ${error.errorCode()}",
                error,
            ),
        )
    }

    /**
     * The execute-state listener is always re-registered. The wayline and action listeners are
     * re-registered only while execution listening is required.
     */
    @Synchronized
    internal fun refreshMissionListeners() {
        startListeningToWaypointMissionExecuteState()
        if (executionListenersRequired) {
            registerWaylineListener()
            registerWaypointActionListener()
        }
    }

    @Synchronized
    private fun startExecutionListeners() {
        executionListenersRequired = true
        registerWaylineListener()
        registerWaypointActionListener()
    }

    @Synchronized
    private fun stopExecutionListeners() {
        executionListenersRequired = false
        stopListeningToWayline()
        stopListeningToWaypointAction()
    }

    /**
     * This re-registers only the action listener, and does so only during an active start-to-stop
     * span.
     */
    @Synchronized
    fun refreshWaypointActionListener() {
        if (executionListenersRequired) {
            registerWaypointActionListener()
        } else {
            Timber.d("Skipping waypoint action listener refresh: execution listening is not required")
        }
    }

    /**
     * Clearing before adding keeps repeated calls from stacking duplicate listeners.
     */
    @Synchronized
    override fun startListeningToWaypointMissionExecuteState() {
        stopListeningToWaypointMissionExecuteState()
        getInstance().addWaypointMissionExecuteStateListener { mission ->
            _missionState.value = missionStateFor(mission)
            _missionExecuteState.value = mission
        }
    }

    private fun stopListeningToWaypointMissionExecuteState() {
        getInstance().clearAllWaypointMissionExecuteStateListener()
    }

    private fun registerWaylineListener() {
        // Clearing first keeps only one wayline listener registered at a time.
        stopListeningToWayline()
        getInstance().addWaylineExecutingInfoListener(object : WaylineExecutingInfoListener {
            override fun onWaylineExecutingInfoUpdate(waylineExecutingInfo: WaylineExecutingInfo) {
                _waylineExecutingInfo.value = waylineExecutingInfo
            }

            override fun onWaylineExecutingInterruptReasonUpdate(error: IDJIError) {
                Timber.d("WaylineExecutingInterruptReason: $error")
                // Any interrupt reason other than these two user-break codes emits an error and
                // records Interrupted. That outcome then appears in a later Finished state.
                if (listOf(
                        "INTERRUPT_REASON_AVOID_USER_REQ_BREAK",
                        "USER_BREAK",
                    ).contains(error.errorCode())
                        .not()
                ) {
                    emitError(R.string.error_mission_interrupted, error)
                    recordMissionOutcome(MissionOutcome.Interrupted)
                }
            }
        })
    }

    private fun stopListeningToWayline() {
        getInstance().clearAllWaylineExecutingInfoListener()
    }

    private fun registerWaypointActionListener() {
        stopListeningToWaypointAction()
        getInstance().addWaypointActionListener(object : WaypointActionListener {
            // The older single-id callbacks are no-ops. Only the group-aware overloads below
            // publish actions.
            @Deprecated("Deprecated in Java")
            override fun onExecutionStart(actionId: Int) {
                // Do nothing
            }

            @Deprecated("Deprecated in Java")
            override fun onExecutionFinish(actionId: Int, error: IDJIError?) {
                // Do nothing
            }

            override fun onExecutionStart(actionGroupId: Int, actionId: Int) {
                Timber.d("Start waypoint action $actionGroupId $actionId")
                // The third argument is false on start and true on finish. The finish error is
                // logged nowhere and is not forwarded.
                _waypointAction.tryEmit(WaypointAction(actionGroupId, actionId, false))
            }

            override fun onExecutionFinish(actionGroupId: Int, actionId: Int, error: IDJIError?) {
                Timber.d("Stop waypoint action $actionGroupId $actionId")
                _waypointAction.tryEmit(WaypointAction(actionGroupId, actionId, true))
            }
        })
    }

    private fun stopListeningToWaypointAction() {
        getInstance().clearAllWaypointActionListener()
    }

    override suspend fun waitUntilMissionFinished() {
        // This first waits for EXECUTING, then for FINISHED or READY. Since it uses a StateFlow, a
        // value that is already current satisfies each wait at once.
        missionExecuteState.filter { it == WaypointMissionExecuteState.EXECUTING }.first()
        missionExecuteState.filter { listOf(WaypointMissionExecuteState.FINISHED, WaypointMissionExecuteState.READY).contains(it) }.first()
    }

    private companion object {
        /**
         * This bounds the stop retry loop in doStopMission.
         */
        val STOP_MISSION_TIMEOUT = 2.seconds
    }
}
