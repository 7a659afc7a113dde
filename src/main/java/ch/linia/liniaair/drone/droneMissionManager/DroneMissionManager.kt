package ch.linia.liniaair.drone.droneMissionManager

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Subclasses supply the do* commands. The public wrappers add the timeout, error emission, logging
 * and outcome bookkeeping.
 */
abstract class DroneMissionManager(
    protected val context: Context,
    protected val flightLogger: FlightLogger
) {
    /**
     * Holds the coroutine currently inside uploadAndStartMission, so stopMission can cancel it.
     */
    private var activeUploadAndStartJob: Job? = null

    /**
     * Emitting never suspends. A collector that falls behind sees only the newest pending error.
     */
    protected val _error = MutableSharedFlow<LiniaAirError>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val error: SharedFlow<LiniaAirError> = _error.asSharedFlow()

    /**
     * How a running mission ended. Recorded by [stopMission] so a pilot-stopped mission can be
     * told apart from one that ran to completion.
     * [MissionOutcome.RanToCompletion] while no other outcome has been recorded; reset to
     * [MissionOutcome.RanToCompletion] by every successful mission start or resume.
     */
    protected var missionOutcome: MissionOutcome = MissionOutcome.RanToCompletion
        private set

    /**
     * Records [outcome] unless an outcome other than [MissionOutcome.RanToCompletion] is already
     * in place, so an explicit pilot stop is not overwritten by a later recording.
     */
    protected fun recordMissionOutcome(outcome: MissionOutcome) {
        synchronized(this) {
            // The first outcome other than RanToCompletion wins. For example, after
            // StoppedByPilot, any later recording is ignored until the next successful start or
            // resume resets it.
            if (missionOutcome == MissionOutcome.RanToCompletion) missionOutcome = outcome
        }
    }

    suspend fun startMission(): Boolean =
        withCommandTimeout("startMission") { doStartMission() }
            .also { started ->
                if (started) {
                    // A new run begins — reset before any stop interrupts it.
                    missionOutcome = MissionOutcome.RanToCompletion
                    flightLogger.logMissionStarted()
                }
            }

    /**
     * Resumes a previously paused mission. Resetting [missionOutcome] once the resume is confirmed
     * means a leftover outcome from an earlier stop cannot classify the resumed run.
     */
    suspend fun resumeMission(): Boolean =
        withCommandTimeout("resumeMission") { doResumeMission() }
            .also { resumed ->
                if (resumed) missionOutcome = MissionOutcome.RanToCompletion
            }

    suspend fun pauseMission(): Boolean =
        withCommandTimeout("pauseMission") { doPauseMission() }

    suspend fun stopMission(silentError: Boolean = false): Boolean {
        // Cancel an in-flight upload+start first so its post-upload startMission() cannot relaunch a
        // mission after we have stopped it.
        activeUploadAndStartJob?.cancelAndJoin()
        // Recorded before the stop command runs, so the run counts as pilot-stopped even if
        // doStopMission times out or returns false.
        recordMissionOutcome(MissionOutcome.StoppedByPilot)
        flightLogger.logMissionStopped()
        return withCommandTimeout("stopMission", silentError = silentError) {
            doStopMission(silentError)
        }
    }

    suspend fun uploadMission(): Boolean {
        val missionFileExists = File(rootFlightMissionFileAbsPath(context)).exists()
        // Returns false without contacting the drone when no mission file exists.
        return if (missionFileExists) uploadToDrone(rootFlightMissionFileAbsPath(context))
        else false
    }

    suspend fun uploadToDrone(rootFlightMissionFileAbsPath: String): Boolean =
        withCommandTimeout("upload", timeout = UPLOAD_TIMEOUT) { doUploadToDrone(rootFlightMissionFileAbsPath) }

    suspend fun uploadAndStartMission(): Boolean {
        // This is null when the caller has no Job. The slot then holds null and stopMission has
        // nothing to cancel.
        val job = currentCoroutineContext()[Job]
        // Cancel a previous upload-and-start rather than leaving two jobs racing the single
        // activeUploadAndStartJob slot.
        activeUploadAndStartJob?.takeIf { it !== job }?.cancelAndJoin()
        activeUploadAndStartJob = job
        // try/finally so the tracking slot is always released — including when uploadMission()
        // throws or the job is cancelled partway through (e.g. a concurrent stopMission()
        // cancelAndJoin'ing us), otherwise a later stopMission() would cancelAndJoin a stale,
        // already-completed job.
        try {
            val uploaded = uploadMission()
            // If the job was cancelled while the upload was finishing, this throws
            // CancellationException, so a stopped or replaced upload never goes on to start the
            // mission.
            currentCoroutineContext().ensureActive()
            if (!uploaded) return false
            return startMission()
        } finally {
            // Cleared only if the slot still holds this job, because a newer call may already have
            // replaced it.
            if (activeUploadAndStartJob === job) activeUploadAndStartJob = null
        }
    }

    /**
     * Runs [block] under [timeout]. If it completes the result is returned unchanged. If it does
     * NOT complete in time the command is treated as NOT confirmed: the timeout is logged, an
     * error is emitted unless [silentError] is set, and false is returned, so
     * `uploadAndStartMission` will not start an un-uploaded mission.
     */
    protected suspend fun withCommandTimeout(
        name: String,
        timeout: Duration = COMMAND_TIMEOUT,
        silentError: Boolean = false,
        block: suspend () -> Boolean,
    ): Boolean {
        // block always returns a non-null Boolean, so a null here can only mean the timeout
        // expired.
        val result = withTimeoutOrNull(timeout) { block() }
        if (result != null) return result
        flightLogger.logError("Drone command '$name' did not complete within $timeout; treating it as not confirmed.")
        if (!silentError) _error.emit(
            LiniaAirError.Timeout(
                context.getString(
                    R.string.error_drone_command_timeout,
                    name,
                    timeout.toString(),
                )
            )
        )
        return false
    }

    protected abstract suspend fun doUploadToDrone(rootFlightMissionFileAbsPath: String): Boolean

    protected abstract suspend fun doStartMission(): Boolean

    protected abstract suspend fun doResumeMission(): Boolean

    protected abstract suspend fun doPauseMission(): Boolean

    protected abstract suspend fun doStopMission(silentError: Boolean): Boolean

    abstract val missionState: StateFlow<MissionState>
    abstract fun startListeningToWaypointMissionExecuteState()

    /**
     * Suspends until the current mission has ended.
     */
    abstract suspend fun waitUntilMissionFinished()

    private companion object {
        val COMMAND_TIMEOUT = 8.toDuration(DurationUnit.SECONDS)

        // Only the upload uses this longer limit. Every other command uses COMMAND_TIMEOUT.
        val UPLOAD_TIMEOUT = 6.toDuration(DurationUnit.MINUTES)
    }
}
