/*
 * Abstract ViewModel for a flight screen: it prepares a flight, turns the drone mission state into
 * an in-progress flag, and relays controller input to the UI as events. prepareFlight stores a
 * start time for the first selected mission and starts a log file on the IO dispatcher. On its
 * first call it also starts flight-mode tracking and collectors that turn controller flows into
 * dialog focus and press events. Subclasses supply the _event flow that every emission goes
 * through, and may override configureSdCard. onCleared cancels the log file job and stops
 * tracking.
 */
package ch.linia.liniaair.flight.flightFragment

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.ErrorDialog
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.data.LiniaAirErrorType
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.mission_converter.mission_model.common.PathWith
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

@Deprecated("Use MissionControlViewModel instead")
abstract class FlightViewModel(
    private val flightTracker: FlightTracker,
    internal val flightLogger: FlightLogger,
    private val ioDispatcher: CoroutineDispatcher,
    protected val defaultDispatcher: CoroutineDispatcher,
    private val missionRepository: MissionRepository,
    manualCalibrationManager: ManualCalibrationManager,
    lidarBasedCalibrationManager: LidarBasedCalibrationManager,
    private val controllerManager: ControllerManager,
    private val droneMissionManager: DroneMissionManager
) : ViewModel() {

    private var logfileJob: Job? = null
    /**
     * Guards the collectors in prepareFlight so they are launched once; without it every further
     * call would add another collector, and each button press would emit duplicate events.
     */
    private var collectorsStarted = false

    /**
     * Both Running and Paused count as in progress. Eager sharing keeps the value current from
     * construction, starting at false until the first mission state arrives.
     */
    val isMissionInProgress: StateFlow<Boolean> = droneMissionManager.missionState.map {
        it is MissionState.Running || it is MissionState.Paused
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Lazy because _event is abstract and only initialised by the subclass after this constructor
     * runs; an eager read here would see an uninitialised value.
     */
    val event by lazy { _event.asSharedFlow() }

    protected abstract val _event: MutableSharedFlow<BaseEvent>
    /**
     * Merges the manual and lidar-based picture flows so the UI observes one flow, whichever
     * calibration method produces the picture.
     */
    val calibrationPicture = merge(manualCalibrationManager.calibrationPictureFlow,
        lidarBasedCalibrationManager.calibrationPictureFlow
    )

    val currentWaypoint = flightTracker.currentWaypoint


    override fun onCleared() {
        super.onCleared()
        // Undoes the work prepareFlight started: the log file job and flight-mode tracking.
        logfileJob?.cancel()
        flightTracker.stopFlightModeTrackingJob()
    }

    fun prepareFlight() {
        logfileJob?.cancel() // cancel old logfile job
        viewModelScope.launch(defaultDispatcher) {
            flightLogger.logInfo("Preparing flight")
            val pathWithMissions = missionRepository.getSelectedMissions()
            // Only the first Mission entry gets a start time. If there is none, or its id is null,
            // no time is stored, but the log file is still initialised with the full list, which
            // may be empty.
            val missions = pathWithMissions.filterIsInstance(PathWith.Mission::class.java)
            val mission = missions.firstOrNull()
            val id = mission?.mission?.id
            if (id != null) {
                val currentTime = Calendar.getInstance().time
                missionRepository.addMissionStartTime(
                    currentTime,
                    id
                )
            }
            // Launched as a child of the surrounding coroutine and kept in logfileJob, so the next
            // prepareFlight or onCleared can cancel it.
            logfileJob = launch(ioDispatcher) {
                flightLogger.initLogfile(missions.map { it.mission.mission })
            }
        }

        // These collectors run in viewModelScope until the ViewModel is cleared; only the first
        // call to prepareFlight starts them.
        if (collectorsStarted) return
        collectorsStarted = true
        viewModelScope.launch { flightTracker.startFlightModeTrackingJob() }
        viewModelScope.launch { controllerManager.nextDialogButtonFlow.collect {
            nextDialogButtonFocus()
        } }
        viewModelScope.launch { controllerManager.pressFocusedDialogButtonFlow.collect {
            focusedDialogButtonPress()
        } }

    }

    private suspend fun showMissionGenerationError(
        e: Throwable,
        title: Int = R.string.error_title,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ) {
        Timber.e(e)
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(ErrorDialog(Event.DialogId.ID_MISSIONGEN_ERROR, title, e.localizedMessage))
        }
        // log the error with the severity matching its type
        when (liniaAirErrorType) {
            LiniaAirErrorType.INFO -> flightLogger.logInfo(e.localizedMessage ?: "")
            LiniaAirErrorType.WARNING -> flightLogger.logWarning(e.localizedMessage ?: "")
            LiniaAirErrorType.ERROR -> flightLogger.logError(e.localizedMessage ?: "", e)
        }
    }


    /**
     * The default does nothing. Subclasses override it to react when the user confirms the
     * SD-card-not-configured dialog.
     */
    protected open suspend fun configureSdCard() {

    }

    sealed class Event: BaseEvent() {
        object NextDialogButtonFocus: Event()
        object PressFocusedDialogButton: Event()

        enum class DialogId {
            ID_PILOT_APP_RUNNING,
            ID_FLIGHT_MODE_WARNING,
            ID_ERROR,
            ID_MISSIONGEN_ERROR,
            ID_SD_CARD_WARNING,
            ID_PHASE_ONE_UNSUPPORTED_CONFIG,
            ID_WIND_WARNING,
            ID_UNTESTED_DRONE_WARNING,
            ID_CAMERA_CALIBRATION_WARNING,
            ID_SD_CARD_NOT_CONFIGURED,
            ID_SD_CARD_CONFIGURATION_FAILED,
            ID_FIRMWARE_DOES_NOT_SUPPORT_STORING_MISSION_ON_SD_CARD
        }
    }

    fun onInfoDialogOkClicked(id: Event.DialogId) {
        // Only ID_SD_CARD_NOT_CONFIGURED triggers work; OK on any other dialog is ignored.
        when(id) {
            Event.DialogId.ID_SD_CARD_NOT_CONFIGURED -> viewModelScope.launch { configureSdCard() }
            else -> {}
        }
    }


    fun gotCalibrationBitmap(
        bitmap: Bitmap?,
        error: String?,
        name: String,
    ) {
        // Any non-null error stops the save, even when a bitmap was also delivered. With a null
        // error the bitmap is passed on as is, even if it is null.
        if (error != null) {
            Timber.e("Get Calibration Bitmap error: $error")
                return
        }

        flightLogger.saveCalibrationBitmap(bitmap, name)
    }

    fun keyPressed(keyCode: Int): Boolean {
        // Passes the key code to the controller manager and returns its result unchanged.
        return controllerManager.keyPressed(keyCode)
    }

    /**
     * Called by the collector started in prepareFlight whenever the controller asks to move dialog
     * focus.
     */
    internal fun nextDialogButtonFocus() {
        launchAndEmit(_event, Event.NextDialogButtonFocus)
    }

    internal fun focusedDialogButtonPress() {
        launchAndEmit(_event, Event.PressFocusedDialogButton)
    }
}
