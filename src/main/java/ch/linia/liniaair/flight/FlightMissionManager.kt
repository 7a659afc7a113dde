/*
 * Runs the drone's flight lifecycle as a state machine held in a single FlightMissionState flow,
 * covering calibration, readiness, flying a selected mission, ring-value measurement and tracking
 * missions the app did not start. The init block combines the drone's mission state with the
 * calibration state, and for each combined value it calls a handler chosen by the current flight
 * state, which then writes the next state. Public suspend calls such as start, stop, reset and the
 * calibration starters also write the state directly, often before they suspend, so the combine
 * collector routes progress to the right handler. Drone, tracker and local errors are logged and
 * re-emitted on one error flow. A finished mission reaches missionFinished only when it ran to
 * completion, and the calibration managers are reset on most paths back to Idle.
 */
package ch.linia.liniaair.flight

import android.content.Context

import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.ceilToInt
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.droneMissionManager.MissionOutcome
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.calibration.CalibrationStateHolder
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.liniaair.flight.missionGenerator.findHighestAltitudePoint
import ch.linia.liniaair.flight.missionGenerator.minimumMaxAltitudeFor
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Long-lived coordinator. The four collectors started in init run in applicationCoroutineScope and
 * are not cancelled anywhere in this class, so they keep driving state transitions for as long as
 * that scope lives.
 */
@Singleton
class FlightMissionManager @Inject constructor(
    private val droneMissionManager: DroneMissionManager,
    private val lidarBasedCalibrationManager: LidarBasedCalibrationManager,
    private val manualCalibrationManager: ManualCalibrationManager,
    private val calibrationStateHolder: CalibrationStateHolder,
    internal val flightLogger: FlightLogger,
    private val flightTracker: FlightTracker,
    private val missionGenerator: MissionGenerator,
    private val missionRepository: MissionRepository,
    private val settingsCheckUtil: SettingsCheckUtil,
    @ApplicationContext private val context: Context,
    private val applicationCoroutineScope: CoroutineScope,
) {

    /**
     * Holds the current flight state. Handlers read `.value` and replace it with plain
     * assignments, except setMissionStarting, which uses `update` so it changes only a
     * FlyingMission and leaves any other state as it is.
     */
    internal val _flightMissionState = MutableStateFlow<FlightMissionState>(FlightMissionState.Idle)
    val flightMissionState: StateFlow<FlightMissionState> = _flightMissionState.asStateFlow()

    /**
     * Has no replay and no buffer, so `emit` suspends until every current subscriber has received
     * the error, and the error is dropped when nobody is collecting.
     */
    private val _error = MutableSharedFlow<LiniaAirError>()
    val error: SharedFlow<LiniaAirError> = _error.asSharedFlow()

    /**
     * Emitted by onCalibrationFinished each time a Calibrating state reaches FullyCalibrated. A
     * Ready state that falls back to Calibrating and completes again emits a second time.
     */
    private val _calibrationReady = MutableSharedFlow<FlightMissionState.Ready>()
    val calibrationReady: SharedFlow<FlightMissionState.Ready> = _calibrationReady.asSharedFlow()

    /**
     * Carries the flight state the mission was flown from, not its outcome. notifyMissionFinished
     * emits it only for MissionOutcome.RanToCompletion.
     */
    private val _missionFinished = MutableSharedFlow<FlightMissionState>()
    val missionFinished: SharedFlow<FlightMissionState> = _missionFinished.asSharedFlow()

    init {
        // Starts the drone-side listening that feeds droneMissionManager.missionState and its
        // error flow, which the collectors below depend on.
        droneMissionManager.startListeningToWaypointMissionExecuteState()

        // Forwards drone errors. Only a Dji error drops an active state (Calibrating,
        // FlyingMission, FlyingUncontrolledMission or Ready) to Idle. MeasuringRingValues and Idle
        // stay as they are, and the calibration managers are not reset on this path.
        applicationCoroutineScope.launch {
            droneMissionManager.error.collect { error ->
                flightLogger.logLiniaAirError(error)
                // Emitted before the state changes. Because emit suspends until subscribers
                // receive the error, error observers still see the old flight state.
                _error.emit(error)
                if (error is LiniaAirError.Dji) {
                    when (flightMissionState.value) {
                        is FlightMissionState.Calibrating,
                        is FlightMissionState.FlyingMission,
                        is FlightMissionState.FlyingUncontrolledMission,
                        is FlightMissionState.Ready -> {
                            flightLogger.logError("Switching to Idle due to drone error ${error.djiError} while flight state was ${flightMissionState.value}.")
                            _flightMissionState.value = FlightMissionState.Idle
                        }

                        else -> {}
                    }
                }
            }
        }

        applicationCoroutineScope.launch {
            // Tracker errors are only logged and forwarded. They never change the flight state.
            flightTracker.error.collect { error ->
                flightLogger.logLiniaAirError(error)
                _error.emit(error)
            }
        }

        applicationCoroutineScope.launch {
            // StateFlow conflates equal and rapidly replaced values, so this logs the distinct
            // states the collector observes, not every assignment.
            flightMissionState.collect { state ->
                flightLogger.logFlightMissionState(state)
            }
        }

        applicationCoroutineScope.launch {
            // combine emits once both flows have a value, then again on every change of either
            // one. A calibration change with an unchanged mission state still reaches the
            // handlers, which is why they receive both values.
            combine(
                droneMissionManager.missionState,
                calibrationStateHolder.calibrationState,
            ) { missionState, calibrationState ->
                Pair(missionState, calibrationState)
            }.collect { (missionState, calibrationState) ->
                val currentState = flightMissionState.value
                flightLogger.logInfo(
                    "Mission state changed to $missionState and calibration state to $calibrationState while flight state was $currentState.",
                )
                // Exhaustive over the flight states. Each handler decides the next state from the
                // mission state, the calibration state, or both.
                when (currentState) {
                    is FlightMissionState.Calibrating -> handleCalibratingState(
                        missionState,
                        calibrationState,
                    )

                    is FlightMissionState.FlyingUncontrolledMission -> handleUncontrolledMissionState(
                        currentState,
                        missionState,
                    )

                    is FlightMissionState.Idle -> handleIdleState(missionState)

                    is FlightMissionState.MeasuringRingValues -> handleRingValueMeasurementState(
                        currentState,
                        missionState,
                    )

                    is FlightMissionState.Ready -> handleReadyState(
                        missionState,
                        calibrationState,
                    )

                    is FlightMissionState.FlyingMission -> handleFlyingMissionState(
                        currentState,
                        missionState,
                        calibrationState,
                    )
                }
            }
        }
    }

    /**
     * While Idle, a Running or Paused mission can only come from outside this app's start calls
     * (for example a mission started from another controller). Every other mission state is
     * ignored.
     */
    internal suspend fun handleIdleState(missionState: MissionState) {
        when (missionState) {
            MissionState.Running,
            MissionState.Paused,
            -> onUncontrolledMissionDetected(missionState)

            is MissionState.Finished,
            MissionState.DroneDisconnected,
            MissionState.Idle,
            MissionState.Uploaded,
            MissionState.Uploading,
            -> return
        }
    }

    private suspend fun onUncontrolledMissionDetected(missionState: MissionState) {
        flightLogger.logError(
            "Mission is $missionState while we are Idle. " +
                "The drone is flying a mission that was not started by this app. " +
                "Tracking it as an uncontrolled mission.",
        )
        // Only the mission state is kept. No calibration or flight tracking is attached to an
        // uncontrolled mission.
        _flightMissionState.value = FlightMissionState.FlyingUncontrolledMission(missionState)
    }

    /**
     * Running and Paused update the tracked state, and Finished goes to Idle with a finish
     * notification. Disconnect, Idle and upload states go to Idle without any notification.
     */
    internal suspend fun handleUncontrolledMissionState(
        currentState: FlightMissionState.FlyingUncontrolledMission,
        missionState: MissionState,
    ) {
        when (missionState) {
            MissionState.Running,
            MissionState.Paused,
            -> _flightMissionState.value = currentState.copy(missionState = missionState)

            is MissionState.Finished -> onUncontrolledMissionFinished(currentState, missionState)

            MissionState.DroneDisconnected,
            MissionState.Idle,
            MissionState.Uploaded,
            MissionState.Uploading,
            -> {
                _flightMissionState.value = FlightMissionState.Idle
            }
        }
    }

    /**
     * Sets Idle before notifying, so missionFinished subscribers that read flightMissionState
     * already see Idle. The calibration managers are not reset here, unlike on the ring-value and
     * controlled paths.
     */
    private suspend fun onUncontrolledMissionFinished(
        currentState: FlightMissionState.FlyingUncontrolledMission,
        missionState: MissionState.Finished,
    ) {
        _flightMissionState.value = FlightMissionState.Idle
        notifyMissionFinished(currentState, missionState.outcome)
    }

    /**
     * Every mission state except Finished, including DroneDisconnected and Idle, is copied into
     * MeasuringRingValues. The measurement state therefore lasts until the mission finishes or
     * stop/reset replaces it.
     */
    internal suspend fun handleRingValueMeasurementState(
        currentState: FlightMissionState.MeasuringRingValues,
        missionState: MissionState,
    ) {
        when (missionState) {
            is MissionState.Finished -> {
                onRingValueMeasurementFinished(currentState, missionState)
            }

            MissionState.DroneDisconnected,
            MissionState.Idle,
            MissionState.Paused,
            MissionState.Running,
            MissionState.Uploaded,
            MissionState.Uploading,
            -> {
                _flightMissionState.value = currentState.copy(missionState = missionState)
            }
        }
    }

    /**
     * Stops tracking first, then sets Idle, then notifies (which suspends on emit), then resets
     * the calibration managers. The calibration is cleared after a measurement flight.
     */
    private suspend fun onRingValueMeasurementFinished(
        currentState: FlightMissionState.MeasuringRingValues,
        missionState: MissionState.Finished,
    ) {
        missionGenerator.stopFlightTracking()
        _flightMissionState.value = FlightMissionState.Idle
        notifyMissionFinished(currentState, missionState.outcome)
        resetCalibration()
    }

    /**
     * Progress states are mirrored together with the drone's mission state. Only FullyCalibrated
     * leaves Calibrating, moving to Ready.
     */
    internal suspend fun handleCalibratingState(
        missionState: MissionState,
        calibrationState: CalibrationState,
    ) {
        when (calibrationState) {
            is CalibrationState.AltitudeCalibrated,
            is CalibrationState.Initial,
            is CalibrationState.Loading,
            -> {
                _flightMissionState.value = FlightMissionState.Calibrating(
                    calibrationState = calibrationState,
                    missionState = missionState,
                )
            }

            is CalibrationState.FullyCalibrated -> onCalibrationFinished(calibrationState)
        }
    }

    /**
     * The state is written before the emit, so a calibrationReady subscriber reading
     * flightMissionState sees the same Ready value it received.
     */
    private suspend fun onCalibrationFinished(calibration: CalibrationState.FullyCalibrated) {
        val readyState = FlightMissionState.Ready(calibration = calibration)
        _flightMissionState.value = readyState
        _calibrationReady.emit(readyState)
    }

    /**
     * Branch order matters. A disconnected drone is checked first, so DroneDisconnected with a
     * FullyCalibrated state still leads to Idle. A new FullyCalibrated value replaces the Ready
     * calibration in place.
     */
    internal suspend fun handleReadyState(
        missionState: MissionState,
        calibrationState: CalibrationState,
    ) {
        when {
            missionState == MissionState.DroneDisconnected -> onReadyMissionDisconnected()
            calibrationState is CalibrationState.Initial -> onReadyCalibrationLost()
            calibrationState is CalibrationState.Loading ||
                calibrationState is CalibrationState.AltitudeCalibrated -> {
                onCalibrationRestarted(calibrationState, missionState)
            }

            calibrationState is CalibrationState.FullyCalibrated -> {
                _flightMissionState.value =
                    FlightMissionState.Ready(calibration = calibrationState)
            }
        }
    }

    /**
     * Emits the error, then sets Idle, then resets the managers. The calibration must be redone
     * before another mission can start.
     */
    private suspend fun onReadyMissionDisconnected() {
        val error = LiniaAirError.Mission(
            context.getString(R.string.error_drone_disconnected_while_ready),
        )
        report(error)
        _flightMissionState.value = FlightMissionState.Idle
        resetCalibration()
    }

    /**
     * Managers are not reset here because the incoming calibration state is already Initial.
     */
    private suspend fun onReadyCalibrationLost() {
        flightLogger.logError(
            "We received an Initial calibration state while in Ready state. " +
                "This should never happen. Resetting to Idle.",
        )
        _flightMissionState.value = FlightMissionState.Idle
    }

    /**
     * Ready falls back to Calibrating when the calibration restarts. When it later reaches
     * FullyCalibrated, handleCalibratingState returns to Ready and emits calibrationReady again.
     */
    private suspend fun onCalibrationRestarted(
        calibrationState: CalibrationState,
        missionState: MissionState,
    ) {
        flightLogger.logError(
            "We received an incomplete calibration while in Ready state. Following the " +
                "new calibration instead.",
        )
        _flightMissionState.value = FlightMissionState.Calibrating(
            calibrationState = calibrationState,
            missionState = missionState,
        )
    }

    /**
     * A controlled mission stays FlyingMission only while the calibration is FullyCalibrated.
     * Initial and partial calibrations leave the state through the two fallback paths below.
     */
    internal suspend fun handleFlyingMissionState(
        currentState: FlightMissionState.FlyingMission,
        missionState: MissionState,
        calibrationState: CalibrationState,
    ) {
        when (calibrationState) {
            is CalibrationState.Initial -> handleFlyingMissionWithoutCalibration(
                currentState,
                missionState,
            )

            is CalibrationState.Loading,
            is CalibrationState.AltitudeCalibrated,
            -> onFlyingMissionCalibrationRegressed(calibrationState, missionState)

            is CalibrationState.FullyCalibrated -> handleControlledMissionState(
                currentState,
                missionState,
                calibrationState,
            )
        }
    }

    /**
     * With the calibration gone, a Running or Paused mission is kept as FlyingUncontrolledMission,
     * so the FlyingMission's calibration and flags are dropped. Finished still notifies, and any
     * other mission state goes to Idle.
     */
    private suspend fun handleFlyingMissionWithoutCalibration(
        currentState: FlightMissionState.FlyingMission,
        missionState: MissionState,
    ) {
        flightLogger.logError(
            "We received an Initial calibration state while in FlyingMission state. " +
                "The mission can no longer be treated as calibrated.",
        )
        when (missionState) {
            MissionState.Running,
            MissionState.Paused,
            -> _flightMissionState.value = FlightMissionState.FlyingUncontrolledMission(missionState)

            is MissionState.Finished -> onControlledMissionFinishedWithoutCalibration(
                currentState,
                missionState,
            )

            MissionState.DroneDisconnected,
            MissionState.Idle,
            MissionState.Uploaded,
            MissionState.Uploading,
            -> {
                _flightMissionState.value = FlightMissionState.Idle
            }
        }
    }

    /**
     * Managers are not reset because the calibration is already Initial. Only the state and the
     * finish notification change.
     */
    private suspend fun onControlledMissionFinishedWithoutCalibration(
        currentState: FlightMissionState.FlyingMission,
        missionState: MissionState.Finished,
    ) {
        _flightMissionState.value = FlightMissionState.Idle
        notifyMissionFinished(currentState, missionState.outcome)
    }

    /**
     * Replaces FlyingMission with Calibrating. From then on, a Finished mission state is only
     * stored in the Calibrating state and does not reach notifyMissionFinished.
     */
    private suspend fun onFlyingMissionCalibrationRegressed(
        calibrationState: CalibrationState,
        missionState: MissionState,
    ) {
        flightLogger.logError(
            "We received an incomplete calibration while in FlyingMission state. " +
                "Following the calibration state instead.",
        )
        _flightMissionState.value = FlightMissionState.Calibrating(
            calibrationState = calibrationState,
            missionState = missionState,
        )
    }

    /**
     * Every branch stores the latest calibration in the state, so a changed FullyCalibrated value
     * is carried along during the flight.
     */
    private suspend fun handleControlledMissionState(
        currentState: FlightMissionState.FlyingMission,
        missionState: MissionState,
        calibration: CalibrationState.FullyCalibrated,
    ) {
        when (missionState) {
            MissionState.DroneDisconnected -> {
                // requireRecalibration survives later `copy` calls that don't name it. Once set,
                // stop() and onControlledMissionFinished both see it.
                _flightMissionState.value = currentState.copy(
                    missionState = missionState,
                    calibration = calibration,
                    requireRecalibration = true,
                )
                val error = LiniaAirError.Mission(
                    context.getString(R.string.error_drone_disconnected_during_mission),
                )
                report(error)
            }

            is MissionState.Finished -> onControlledMissionFinished(
                currentState,
                calibration,
                missionState,
            )

            MissionState.Idle,
            MissionState.Paused,
            MissionState.Running,
            MissionState.Uploaded,
            MissionState.Uploading,
            -> {
                // Includes MissionState.Idle, so the state stays FlyingMission while the drone
                // reports no mission. isStarting is left untouched here, since it belongs to
                // startMission and restartMission.
                _flightMissionState.value =
                    currentState.copy(missionState = missionState, calibration = calibration)
            }
        }
    }

    /**
     * Both branches make the same transitions (Idle, reset calibration, notify).
     * requireRecalibration only chooses the log level and message.
     */
    private suspend fun onControlledMissionFinished(
        currentState: FlightMissionState.FlyingMission,
        calibration: CalibrationState.FullyCalibrated,
        missionState: MissionState.Finished,
    ) {
        if (!currentState.requireRecalibration) {
            flightLogger.logInfo(
                "The mission finished as ${missionState.outcome} " +
                    "(calibration ${calibration.selectedCalibrationMissionId}), " +
                    "resetting the calibration.",
            )
        } else {
            flightLogger.logError(
                "The mission finished after the drone had been disconnected. " +
                    "The calibration is no longer valid, so we go back to Idle.",
            )
        }

        _flightMissionState.value = FlightMissionState.Idle
        resetCalibration()
        notifyMissionFinished(currentState, missionState.outcome)
    }

    /**
     * logMissionEnded runs for every outcome. For example, a mission stopped early logs its end
     * but emits nothing on missionFinished.
     */
    private suspend fun notifyMissionFinished(
        previousState: FlightMissionState,
        outcome: MissionOutcome,
    ) {
        flightLogger.logMissionEnded()
        if (outcome != MissionOutcome.RanToCompletion) {
            flightLogger.logInfo("The mission ended as $outcome, so the pilot is not notified.")
            return
        }
        _missionFinished.emit(previousState)
    }

    suspend fun getNearestCalibrationMissions() =
        lidarBasedCalibrationManager.getNearestCalibrationMissions()

    /**
     * Clears the managers and enters Calibrating with Initial and the drone's current mission
     * state before starting, so calibration progress from the holder is handled by
     * handleCalibratingState.
     */
    suspend fun startManualCalibrationByDoingAltitudeCalibration(
        calibrationMission: MissionWithId,
    ): LiniaAirResult<CalibrationState.AltitudeCalibrated> {
        resetCalibration()
        _flightMissionState.value = FlightMissionState.Calibrating(
            calibrationState = CalibrationState.Initial,
            missionState = droneMissionManager.missionState.value,
        )
        return manualCalibrationManager.doAltitudeCalibration(calibrationMission)
    }

    /**
     * Makes no state change here. The flight state follows whatever the calibration holder then
     * emits through the combine collector.
     */
    suspend fun doManualLatLngCalibration(
        calibration: CalibrationState.AltitudeCalibrationFinished,
    ): LiniaAirResult<CalibrationState.FullyCalibrated> =
        manualCalibrationManager.doLatLngCalibration(calibration)

    suspend fun isLidarCalibrationAvailable(
        calibrationMission: MissionWithId,
        onlyAltitude: Boolean,
    ) = lidarBasedCalibrationManager.isLidarCalibrationAvailable(calibrationMission, onlyAltitude)

    /**
     * Same order as the manual start: reset the managers, enter Calibrating, then measure. The
     * measured result is returned to the caller, who can then fly it with
     * flyLidarBasedCalibration.
     */
    suspend fun measureLidarBasedCalibration(
        calibrationMission: MissionWithId,
        onlyAltitude: Boolean,
    ): LiniaAirResult<LidarBasedCalibrationManager.MeasuredCalibration> {
        resetCalibration()
        _flightMissionState.value = FlightMissionState.Calibrating(
            calibrationState = CalibrationState.Initial,
            missionState = droneMissionManager.missionState.value,
        )
        return lidarBasedCalibrationManager.measureCalibration(calibrationMission, onlyAltitude)
    }

    suspend fun flyLidarBasedCalibration(measured: LidarBasedCalibrationManager.MeasuredCalibration) =
        lidarBasedCalibrationManager.flyCalibration(measured)

    suspend fun flyToCalibrationPoint(calibration: CalibrationState.AltitudeCalibrated) =
        manualCalibrationManager.flyToLatLngCalibrationPoint(calibration)

    /**
     * Turns the result into a nullable mission. An error is logged but not emitted on the error
     * flow, so observers of `error` do not see it.
     */
    suspend fun manualCalibrationFlight(calibration: CalibrationState.AltitudeCalibrated) =
        when (val result = manualCalibrationManager.getAutomaticCalibrationMission(calibration)) {
            is LiniaAirResult.Success -> {
                result.data
            }

            is LiniaAirResult.Error -> {
                flightLogger.logLiniaAirError(result.error)
                null
            }
        }

    /**
     * Shows FlyingMission with Uploading and isStarting=true before any suspending work. `finally`
     * clears isStarting on success, failure or exception. After a failure the state is already
     * Ready, so setMissionStarting leaves it unchanged.
     */
    suspend fun startMission(readyState: FlightMissionState.Ready) {
        _flightMissionState.value = FlightMissionState.FlyingMission(
            missionState = MissionState.Uploading,
            calibration = readyState.calibration,
            isStarting = true,
        )
        try {
            val missionStarted = startMission(readyState.calibration)
            if (!missionStarted) {
                onMissionStartFailed(readyState.calibration)
            }
        } finally {
            setMissionStarting(false)
        }
    }

    /**
     * Returns false on each failure through report(), which emits the error and returns false so
     * that `?: return report(...)` both reports and exits.
     */
    private suspend fun startMission(
        calibration: CalibrationState.FullyCalibrated,
    ): Boolean {
        // The first and last selected entries must both be missions. A CoordinateList at either
        // end fails the start even if missions sit in between.
        val selectedPaths = missionRepository.getSelectedMissions()
        val firstMission = (selectedPaths.firstOrNull() as? PathWith.Mission)?.mission
            ?: return report(
                LiniaAirError.Mission(
                    context.getString(R.string.error_safe_path_to_first_mission),
                ),
            )
        // The repository returns a pair whose first part is the connecting path and whose second
        // part is used as an altitude in goHomeAltitudeForSelectedMissions. A null pair means no
        // path was found.
        val pathToFirstMission = missionRepository.getPathToFirstMissionFromCalibration(
            calibrationState = calibration,
            firstMission = firstMission,
        )?.first ?: return report(
            LiniaAirError.Mission(
                context.getString(R.string.error_safe_path_to_first_mission),
            ),
        )
        val lastMission = (selectedPaths.lastOrNull() as? PathWith.Mission)?.mission
            ?: return report(
                LiniaAirError.Mission(
                    context.getString(R.string.error_safe_path_to_first_mission),
                ),
            )
        // With the return-to-mast preference off, an empty path is used and the elvis never fires.
        // The error is reported only when the preference is on and the repository returns null.
        val pathToCalibrationFromLastMission =
            if (settingsCheckUtil.returnToCalibrationMastPreference) {
                missionRepository.getPathToCalibrationFromLastMission(
                    lastMission = lastMission,
                    calibrationState = calibration,
                )?.first
            } else {
                emptyList()
            } ?: return report(
                LiniaAirError.Mission(
                    context.getString(R.string.error_safe_path_back_from_last_mission),
                ),
            )

        // Only LiniaAirError is caught and wrapped with its message. Other exceptions propagate to
        // startMission/restartMission, whose `finally` still clears isStarting.
        try {
            missionGenerator.generateMission(
                flightMissions = selectedPaths,
                pathToFirstMissionFromCalibration = pathToFirstMission,
                pathFromLastMission = pathToCalibrationFromLastMission,
                calibrationState = calibration,
                isCalibrating = false,
            )
        } catch (e: LiniaAirError) {
            return report(
                LiniaAirError.Mission(
                    context.getString(R.string.error_generate_mission, e.message),
                    e,
                ),
            )
        }
        flightLogger.logPlanFile("mission")

        // An upload failure returns false without emitting an error from this method.
        val uploadSucceeded = droneMissionManager.uploadAndStartMission()
        if (!uploadSucceeded) return false

        // Tracks only the mission entries, not the CoordinateList connectors. Tracking starts only
        // after a successful upload.
        val controlledMissions = selectedPaths.filterIsInstance<PathWith.Mission>().map { it.mission }
        missionGenerator.startFlightTracking(controlledMissions)
        return true
    }

    /**
     * `update` applies the change atomically against concurrent writers. Only a FlyingMission is
     * changed.
     */
    private fun setMissionStarting(isStarting: Boolean) {
        _flightMissionState.update { state ->
            if (state is FlightMissionState.FlyingMission) {
                state.copy(isStarting = isStarting)
            } else {
                state
            }
        }
    }

    /**
     * Takes the highest of the connecting-path altitudes and the selected paths' go-home
     * altitudes, subtracts the calibration offset, floors it at minimumRthHeight and rounds up.
     * For example, 135.5 m with offset 10.2 and minimum 30 gives max(125.3, 30) = 125.3, which
     * becomes 126.
     */
    suspend fun goHomeAltitudeForSelectedMissions(
        calibration: CalibrationState.AltitudeCalibrationFinished,
    ): Int? {
        val selectedPaths = missionRepository.getSelectedMissions()
        val selectedMissions = selectedPaths.filterIsInstance<PathWith.Mission>().map { it.mission }
        // Uses the first mission among the selected paths, so leading CoordinateList entries are
        // skipped. The result is null when no mission is selected.
        val firstMission = selectedMissions.firstOrNull() ?: return null
        val pathToFirstMissionGoHomeAltitude = missionRepository.getPathToFirstMissionFromCalibration(
            calibrationState = calibration,
            firstMission = firstMission,
        )?.second
        val returnToCalibrationMastGoHomeAltitude =
            if (settingsCheckUtil.returnToCalibrationMastPreference) {
                // `last()` cannot throw here because a non-null firstMission means
                // selectedMissions is not empty.
                missionRepository.getPathToCalibrationFromLastMission(
                    lastMission = selectedMissions.last(),
                    calibrationState = calibration,
                )?.second
            } else {
                null
            }
        val generatedMissionGoHomeAltitude = listOfNotNull(
            pathToFirstMissionGoHomeAltitude,
            returnToCalibrationMastGoHomeAltitude,
        )
        // A CoordinateList contributes the second component of its coordinates, and a null value
        // is dropped by mapNotNull.
        val selectedMissionGoHomeAltitudes = selectedPaths.mapNotNull { path ->
            when (path) {
                is PathWith.Mission -> path.mission.mission.goHomeAltitude
                is CoordinateList -> path.coordinates.second
            }
        }
        // maxOrNull gives null when no altitude is known. takeIf drops a non-finite result (NaN or
        // infinity) before ceilToInt.
        return (generatedMissionGoHomeAltitude + selectedMissionGoHomeAltitudes)
            .maxOrNull()
            ?.let { maxOf(it - calibration.altitudeOffset, settingsCheckUtil.minimumRthHeight.toDouble()) }
            ?.takeIf { it.isFinite() }
            ?.ceilToInt()
    }

    /**
     * Finds the highest point across the selected paths, the optional calibration flight and the
     * connecting paths. It then applies the calibration offset and passes the result to
     * minimumMaxAltitudeFor. It returns null when none of them yields a point.
     */
    suspend fun minimumMaxAltitudeForSelectedMissions(
        calibration: CalibrationState.AltitudeCalibrationFinished,
        calibrationFlight: MissionWrapper? = null,
    ): Int? {
        val selectedPaths = missionRepository.getSelectedMissions()
        val selectedMissions = selectedPaths.filterIsInstance<PathWith.Mission>().map { it.mission }
        val firstMission = selectedMissions.firstOrNull()

        // With no mission selected there are no connecting paths, and only the selected paths and
        // the calibration flight are searched.
        val connectingPaths = if (firstMission == null) {
            null
        } else {
            // listOfNotNull drops any path the repository could not find, and flatten joins the
            // outbound and return paths into one point list.
            listOfNotNull(
                missionRepository.getPathToFirstMissionFromCalibration(
                    calibrationState = calibration,
                    firstMission = firstMission,
                )?.first,
                if (settingsCheckUtil.returnToCalibrationMastPreference) {
                    missionRepository.getPathToCalibrationFromLastMission(
                        lastMission = selectedMissions.last(),
                        calibrationState = calibration,
                    )?.first
                } else {
                    null
                },
            ).flatten()
        } ?: emptyList()

        val connectingCoordinatePoints = connectingPaths

        // The optional calibration flight is wrapped as a mission entry, using its name as the id,
        // so its altitudes count toward the maximum.
        val allCoordinates =
            selectedPaths +
                listOfNotNull(
                    calibrationFlight?.let { wrapper ->
                        PathWith.Mission(
                            MissionWithId(
                                mission = wrapper,
                                id = wrapper.name,
                            ),
                        )
                    },
                )

        // The higher candidate is picked by raw altitude, and only that point is then adjusted by
        // calibratedAltitude with the offset.
        val highestPoint = listOfNotNull(
            allCoordinates.findHighestAltitudePoint(),
            connectingCoordinatePoints.findHighestAltitudePoint(),
        ).maxByOrNull { it.altitude } ?: return null

        val calibratedAltitude = highestPoint.calibratedAltitude(calibration.altitudeOffset)
        return minimumMaxAltitudeFor(calibratedAltitude)
    }

    /**
     * Goes back to Ready with the same calibration, so the pilot can retry without calibrating
     * again.
     */
    private suspend fun onMissionStartFailed(calibration: CalibrationState.FullyCalibrated) {
        flightLogger.logError(
            "Starting the mission failed. Staying in Ready state.",
        )
        _flightMissionState.value = FlightMissionState.Ready(calibration = calibration)
    }

    /**
     * Keeps the existing FlyingMission, with its calibration and flags, and sets only isStarting
     * around the attempt. A failure is only logged, and the state stays FlyingMission.
     */
    suspend fun restartMission(flyingState: FlightMissionState.FlyingMission) {
        flightLogger.logError(
            "startMission called while already flying a mission $flyingState. " +
                "This should not happen. Trying to restart the mission.",
        )
        setMissionStarting(true)
        try {
            val missionStarted = startMission(flyingState.calibration)
            if (!missionStarted) {
                flightLogger.logError("Restarting the mission failed.")
            }
        } finally {
            setMissionStarting(false)
        }
    }

    suspend fun startRingValueMeasurementMission() {
        val previousState = _flightMissionState.value
        // Measurement may start only from Ready or Idle. Any active flight state emits an error
        // and returns without changing state.
        when (previousState) {
            is FlightMissionState.Calibrating,
            is FlightMissionState.FlyingMission,
            is FlightMissionState.FlyingUncontrolledMission,
            is FlightMissionState.MeasuringRingValues,
            -> {
                flightLogger.logWarning(
                    "Cannot start ring-value measurement while flight state is $previousState.",
                )
                // Emitted directly rather than through report(), so this error is logged as a
                // warning and not through logLiniaAirError.
                _error.emit(
                    LiniaAirError.Mission(
                        context.getString(R.string.error_ring_value_measurement_flight_active),
                    ),
                )
                return
            }

            is FlightMissionState.Ready,
            FlightMissionState.Idle,
            -> {
                // Continue below.
            }
        }

        // Set before generation so that mission-state changes during upload go to
        // handleRingValueMeasurementState. previousState (Ready or Idle) is kept to restore on
        // failure.
        _flightMissionState.value =
            FlightMissionState.MeasuringRingValues(missionState = MissionState.Uploading)

        try {
            missionGenerator.generateRingValueMeasurementMission()
        } catch (e: LiniaAirError) {
            // Restores Ready or Idle as it was. The calibration managers were not reset on this
            // path.
            _flightMissionState.value = previousState
            report(
                LiniaAirError.Mission(
                    context.getString(R.string.error_generate_mission, e.message),
                    e,
                ),
            )
            return
        }

        flightLogger.logPlanFile("ringvalue")
        flightLogger.logMissionUploadStarted()
        // An upload failure restores the previous state without emitting an error from this
        // method.
        if (!droneMissionManager.uploadAndStartMission()) {
            _flightMissionState.value = previousState
            return
        }
        // The collector or another call can replace the state during the suspending upload, for
        // example with Idle after a quick Finished. Tracking starts only if the measurement is
        // still current, with an empty list because no selected missions are flown.
        if (_flightMissionState.value is FlightMissionState.MeasuringRingValues) {
            missionGenerator.startFlightTracking(emptyList())
        }
    }

    /**
     * Always returns false so that Boolean start paths can report and exit in one `return
     * report(...)`.
     */
    internal suspend fun report(error: LiniaAirError): Boolean {
        flightLogger.logLiniaAirError(error)
        _error.emit(error)
        return false
    }

    /**
     * Returns the drone manager's confirmation only. The resulting Paused or Running mission state
     * reaches this class through the combine collector.
     */
    suspend fun pause(): Boolean = droneMissionManager.pauseMission()

    suspend fun resume(): Boolean = droneMissionManager.resumeMission()

    /**
     * A calibration in progress is dropped completely. Any other state decides its own successor
     * through afterSelectedMissionsChanged.
     */
    suspend fun onSelectedMissionsChanged() {
        val state = _flightMissionState.value
        flightLogger.logInfo(
            "Selected missions changed while flight mission state was $state.",
        )
        if (state is FlightMissionState.Calibrating) {
            reset()
            return
        }
        val newState = state.afterSelectedMissionsChanged()
        // An identical instance means the state is unaffected, so nothing is written or reset.
        if (newState === state) return
        _flightMissionState.value = newState
        // Only a changed Ready state invalidates the calibration. Other changed states keep the
        // managers as they are.
        if (state !is FlightMissionState.Ready) return

        // Reset all calibration managers.
        resetCalibration()
    }

    suspend fun stop() {
        // Calibrating, Idle and uncontrolled missions fully reset. A FlyingMission keeps its
        // calibration and returns to Ready unless a disconnect marked it for recalibration. Ready
        // also sends a stop to the drone.
        when (val state = _flightMissionState.value) {
            is FlightMissionState.Calibrating,
            is FlightMissionState.Idle,
            is FlightMissionState.FlyingUncontrolledMission,
            -> reset()

            is FlightMissionState.FlyingMission -> when {
                state.requireRecalibration -> reset()
                else -> stopAndReturnToReadyState(state.calibration)
            }

            is FlightMissionState.Ready -> stopAndReturnToReadyState(state.calibration)

            is FlightMissionState.MeasuringRingValues -> stopRingValueMeasurement()
        }
    }

    /**
     * Moves to Idle and clears the calibration whether or not the drone confirms the stop. An
     * unconfirmed stop is only logged.
     */
    private suspend fun stopRingValueMeasurement() {
        missionGenerator.stopFlightTracking()
        if (!droneMissionManager.stopMission()) {
            flightLogger.logWarning(
                "The drone did not confirm the stop. It may still be flying the mission " +
                    "or no mission was running.",
            )
        }
        _flightMissionState.value = FlightMissionState.Idle
        resetCalibration()
    }

    /**
     * Keeps the calibration and sends no reset to the managers, so a new mission can start
     * straight from Ready.
     */
    private suspend fun stopAndReturnToReadyState(
        calibration: CalibrationState.FullyCalibrated,
    ) {
        missionGenerator.stopFlightTracking()
        if (!droneMissionManager.stopMission()) {
            flightLogger.logWarning(
                "The drone did not confirm the stop. It may still be flying the mission " +
                    "or no mission was running.",
            )
        }
        _flightMissionState.value =
            FlightMissionState.Ready(calibration = calibration)
    }

    /**
     * Stops tracking, then sends stopMission with `true`, sets Idle and resets both calibration
     * managers. An unconfirmed stop is only logged, and the state still goes to Idle.
     */
    suspend fun reset() {
        missionGenerator.stopFlightTracking()
        if (!droneMissionManager.stopMission(true)) {
            flightLogger.logWarning(
                "The drone did not confirm the stop. It may still be flying the mission " +
                    "or no mission was running.",
            )
        }
        _flightMissionState.value = FlightMissionState.Idle
        resetCalibration()
    }

    /**
     * Resets both calibration managers. calibrationStateHolder is not touched here directly.
     */
    private suspend fun resetCalibration() {
        lidarBasedCalibrationManager.resetCalibration()
        manualCalibrationManager.resetCalibration()
    }
}
