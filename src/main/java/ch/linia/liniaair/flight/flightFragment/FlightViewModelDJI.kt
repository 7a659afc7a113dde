/*
 * Drives the DJI flight screen's view model. It exposes drone and payload manager flows as screen
 * state and turns warning conditions into DialogRes events on _event: SD card, flight mode, wind,
 * camera calibration, untested drone/camera combinations and rapid reconnects. Each warning method
 * logs and emits by itself, and the UI layer decides when to call it. Mutable state is the
 * connection timestamp list and the isShowingDialog flag per instance, plus the last
 * calibration-checked camera type, which is shared through the companion object.
 * checkCameraCalibrationStatus must run in a caller's coroutine, because it keeps collecting the
 * camera type flow and only returns when that flow ends.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.DialogRes
import ch.linia.liniaair.common.launchAndEmit
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.CameraCalibrationManager
import ch.linia.liniaair.drone.controllerManager.ControllerManager
import ch.linia.liniaair.drone.droneManager.BeaconState
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.drone.model.UntestedDroneReason
import ch.linia.liniaair.flight.FlightMissionManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI
import dji.sdk.keyvalue.value.camera.CameraMode
import dji.sdk.keyvalue.value.camera.CameraSDCardState
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import dji.sdk.keyvalue.value.flightcontroller.WindWarning
import dji.sdk.keyvalue.value.product.ProductType
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Passes the shared dependencies up to FlightViewModel and keeps the DJI drone, payload and
 * calibration managers as private properties for the DJI-only logic below.
 */
class FlightViewModelDJI @Inject constructor(
    flightMissionManager: FlightMissionManager,
    private val droneManager: DroneManagerDJI,
    private val dronePayloadManager: DronePayloadManagerDJI,
    flightTracker: FlightTrackerDJI,
    flightLogger: FlightLoggerDJI,
    missionRepository: MissionRepository,
    manualCalibrationManager: ManualCalibrationManager,
    lidarBasedCalibrationManager: LidarBasedCalibrationManager,
    ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    controllerManager: ControllerManager,
    droneMissionManager: DroneMissionManager,
    private val cameraCalibrationManager: CameraCalibrationManager
) : FlightViewModel(
    flightTracker,
    flightLogger,
    ioDispatcher,
    defaultDispatcher,
    missionRepository,
    manualCalibrationManager,
    lidarBasedCalibrationManager,
    controllerManager,
    droneMissionManager
) {
    /**
     * Stored as a property so it stays reachable after construction, where the constructor
     * parameter is no longer visible.
     */
    private val flightMissionManager = flightMissionManager
    /**
     * Every warning dialog in this class goes through this flow; it has no replay, so an event
     * emitted while nothing collects is dropped rather than queued.
     */
    override val _event = MutableSharedFlow<BaseEvent>()

    init {
        // Runs for the whole life of viewModelScope; each non-null reason the payload manager
        // delivers produces one dialog, and null means there is nothing to warn about.
        viewModelScope.launch {
            dronePayloadManager.untestedDroneCombinationWarning.collect { reason ->
                if (reason != null) {
                    untestedDroneInUse(reason)
                }
            }
        }
    }

    /**
     * Read once from the navigation arguments; a missing key counts as false, and when true the
     * camera calibration check is skipped entirely.
     */
    val ringValueMeasurement = savedStateHandle.get<Boolean>("ringValueMeasurement") ?: false

    val flightMode = droneManager.flightMode
    val connectionState = droneManager.isConnected
    /**
     * Times of recent connections in epoch milliseconds; countConnections trims it to the last
     * five and clears it when the pilot app dialog is raised.
     */
    private var connectionTimeStamps = mutableListOf<Long>()
    val lteConnectionState = droneManager.lteLinkQuality
    val has3rdPartyPayload = dronePayloadManager.gotPSDKPayloadWidgets
    val payloadWidgets = dronePayloadManager.mainInterfaceWidgets
    val phaseOneUnsupportedConfig = dronePayloadManager.phaseOneUnsupportedConfig
    fun onPayloadWidgetClicked(widgetIndex: Int, widgetValue: Int) {
        viewModelScope.launch {
            dronePayloadManager.performWidgetClick(widgetIndex, widgetValue)
        }
    }

    /**
     * Flags rapid reconnects: with timestamps 0, 2000, 4000, 6000, 8000 and 10000 ms, the sixth
     * call keeps 2000..10000, computes (10000 - 2000) / 5 = 1600, which is under 3000, so the
     * dialog fires. isShowingDialog is never set back to false in this class, so the dialog
     * appears at most once per instance.
     */
    fun countConnections() {
        connectionTimeStamps.add(System.currentTimeMillis())
        if (connectionTimeStamps.size > 5) {
            // Only the newest five entries are compared, so the check looks at a sliding window
            // rather than the whole history.
            connectionTimeStamps = connectionTimeStamps.takeLast(5) as MutableList<Long>
            if ((connectionTimeStamps.last() - connectionTimeStamps.first())/5 < 3000) {
                if (!isShowingDialog) {
                    isShowingDialog = true
                    // Clearing means a later dialog would need five or more fresh connections
                    // before the spacing test runs again.
                    connectionTimeStamps.clear()
                    launchAndEmit(_event, DialogRes(
                        FlightViewModel.Event.DialogId.ID_PILOT_APP_RUNNING,
                        R.string.main_pilot_app_open_title,
                        R.string.main_pilot_app_open_message,
                        R.string.dialog_ok
                    ))
                }
            }
        }
    }

    /**
     * Sport, tripod and normal GPS modes each raise a warning dialog, but only GPS_NORMAL also
     * returns true; any other mode returns true at once without a dialog.
     */
    fun isFlightModeSafe(flightMode: FlightMode) : Boolean {
        val warningMessage: Int =
            when (flightMode) {
                FlightMode.GPS_SPORT -> R.string.warning_flight_mode_message_sport
                FlightMode.GPS_TRIPOD -> R.string.warning_flight_mode_message_tripod
                FlightMode.GPS_NORMAL -> R.string.warning_flight_mode_message_normal
                else -> {
                    return true
                }
            }

        // Reached for all three listed modes, including GPS_NORMAL, so even the mode reported as
        // safe shows its own message.
        launchAndEmit(
            _event,
            DialogRes(
                FlightViewModel.Event.DialogId.ID_FLIGHT_MODE_WARNING,
                R.string.warning_flight_mode_title,
                warningMessage,
                R.string.dialog_ok
            )
        )
        return flightMode == FlightMode.GPS_NORMAL
    }

    val sdCardState = droneManager.sdCardState

    /**
     * Splits the known SD card states into two groups, a formatting group and an other-problem
     * group, each with its own message; the state name is passed as the message format argument.
     * Any state outside both lists is ignored without logging.
     */
    suspend fun sdCardStateChanged(cameraSDCardState: CameraSDCardState) {
        when (cameraSDCardState) {
            in listOf(
                CameraSDCardState.INVALID,
                CameraSDCardState.READ_ONLY,
                CameraSDCardState.FORMAT_NEEDED,
                CameraSDCardState.INVALID_FILE_SYSTEM,
                CameraSDCardState.FORMAT_RECOMMENDED
            ) -> {
                // Logged before emitting, so the warning is recorded even if no dialog collector
                // is active.
                flightLogger.logWarning("SD card needs formatting, " + cameraSDCardState.name)
                _event.emit(
                    DialogRes(
                        FlightViewModel.Event.DialogId.ID_SD_CARD_WARNING,
                        R.string.warning_sd_card_title,
                        R.string.warning_sd_card_message_formatting,
                        R.string.dialog_ok,
                        format = listOf(cameraSDCardState.name)
                    )
                )
            }
            in listOf(
                CameraSDCardState.NOT_INSERTED,
                CameraSDCardState.FULL,
                CameraSDCardState.SLOW,
                CameraSDCardState.UNKNOWN_ERROR,
                CameraSDCardState.NO_REMAINING_FILE_INDICES,
                CameraSDCardState.RECOVERING_FILES,
                CameraSDCardState.WRITING_SLOWLY,
                CameraSDCardState.USB_CONNECTED
            ) -> {
                flightLogger.logWarning("SD card other issue, " + cameraSDCardState.name)
                _event.emit(
                    DialogRes(
                        FlightViewModel.Event.DialogId.ID_SD_CARD_WARNING,
                        R.string.warning_sd_card_title,
                        R.string.warning_sd_card_message_other,
                        R.string.dialog_ok,
                        format = listOf(cameraSDCardState.name)
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Logs and then emits a single fixed dialog; it has no parameters and no state of its own.
     */
    suspend fun phaseOneIsInUnsupportedConfig() {
        flightLogger.logWarning("Phase One camera is in an unsupported config mode (wrong parameter mode or unsupported firmware), asking user to fix and reboot")
        _event.emit(
            DialogRes(
                FlightViewModel.Event.DialogId.ID_PHASE_ONE_UNSUPPORTED_CONFIG,
                R.string.warning_phase_one_unsupported_config_title,
                R.string.warning_phase_one_unsupported_config_message,
                R.string.dialog_ok
            )
        )
    }

    val windWarning = droneManager.windWarning
    val imageNameToShow = flightTracker.imageName
    private var isShowingDialog = false
    /**
     * True only while the camera is in VIDEO_NORMAL on a Mavic 3 Enterprise or M30 series drone; a
     * null drone type gives false. combine waits for both sources before producing a value, so
     * until then the Eagerly started state holds false.
     */
    val isM3orM30Video = combine(droneManager.droneType, droneManager.cameraMode) {
        droneType: ProductType?, cameraMode: CameraMode ->
        return@combine cameraMode == CameraMode.VIDEO_NORMAL
            && (
                droneType == ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES ||
                droneType == ProductType.M30_SERIES
            )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    val visionAssistDirection = dronePayloadManager.visionAssistDirection
    val visionAssistDirectionRange = dronePayloadManager.visionAssistDirectionRange

    /**
     * Passes the chosen direction straight to the payload manager; the result is not checked here.
     */
    fun secondaryArrow(direction: VisionAssistDirection) {
        dronePayloadManager.setVissionAssistViewDirection(direction)
    }


    /**
     * Latches to true once any MeasuringRingValues state is seen: states Idle,
     * MeasuringRingValues, Idle give false, true, true, because runningReduce ORs each value into
     * the running result.
     */
    val hasMeasuredRingValues = flightMissionManager.flightMissionState.map {state ->
        state is FlightMissionState.MeasuringRingValues
    }.runningReduce {accumulator, value ->
        accumulator || value
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    /**
     * Follows the camera type and, for every camera type not checked before, gets the camera
     * calibration status (retrying while the camera is not yet identified) and warns the pilot
     * if needed. Does nothing during a ring value measurement.
     */
    suspend fun checkCameraCalibrationStatus() {
        if (ringValueMeasurement) return
        // collectLatest cancels the retry loop and its delay for an older camera type as soon as a
        // new type arrives, so only the newest type is checked.
        dronePayloadManager.cameraType.collectLatest { cameraType ->
            if (cameraType == lastCalibrationCheckedCameraType) return@collectLatest
            var cameraCalibrationStatus = cameraCalibrationManager.getCameraCalibrationStatus()
            // Retries every CAMERA_IDENTIFICATION_RETRY_DELAY with no upper bound on attempts, and
            // stops only when the status changes or a newer camera type cancels the block.
            while (cameraCalibrationStatus == CameraCalibrationManager.CameraCalibrationStatus.CAMERA_NOT_IDENTIFIED) {
                flightLogger.logInfo("Camera not yet identified, retrying calibration status check in $CAMERA_IDENTIFICATION_RETRY_DELAY")
                delay(CAMERA_IDENTIFICATION_RETRY_DELAY)
                cameraCalibrationStatus = cameraCalibrationManager.getCameraCalibrationStatus()
            }
            // Instead of storing the value of the last calibration status we got, just store the last
            // camera type we checked the calibration status for
            lastCalibrationCheckedCameraType = cameraType
            // The type is recorded before the dialog is emitted, so a suspended emit does not
            // cause the same type to be checked again.
            showCameraCalibrationWarning(cameraCalibrationStatus)
        }
    }

    /**
     * Maps each calibration status to a message; DISABLED, OKAY and CAMERA_NOT_IDENTIFIED return
     * without logging or showing a dialog. The when covers every status, so adding a status to the
     * enum forces a decision here.
     */
    private suspend fun showCameraCalibrationWarning(cameraCalibrationStatus: CameraCalibrationManager.CameraCalibrationStatus) {
        val warningMessage = when (cameraCalibrationStatus) {
            CameraCalibrationManager.CameraCalibrationStatus.DISABLED,
            CameraCalibrationManager.CameraCalibrationStatus.OKAY,
            CameraCalibrationManager.CameraCalibrationStatus.CAMERA_NOT_IDENTIFIED -> {
                return
            }
            CameraCalibrationManager.CameraCalibrationStatus.OUTDATED_CALIBRATION -> R.string.warning_camera_calibration_outdated_message
            CameraCalibrationManager.CameraCalibrationStatus.NO_CUSTOM_CALIBRATION -> R.string.warning_camera_calibration_missing_message
            CameraCalibrationManager.CameraCalibrationStatus.INCOMPATIBLE_CALIBRATION_REQUIRE_RECALIBRATION -> R.string.warning_camera_calibration_incompatible_message
            CameraCalibrationManager.CameraCalibrationStatus.INSUFFICIENT_MEASUREMENTS -> R.string.warning_camera_calibration_insufficient_message
            CameraCalibrationManager.CameraCalibrationStatus.DIFFERENT_CAMERA -> R.string.warning_camera_calibration_different_camera_message
            CameraCalibrationManager.CameraCalibrationStatus.CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED -> R.string.warning_camera_calibration_feature_disabled_message
        }
        flightLogger.logWarning("Camera focus calibration status is $cameraCalibrationStatus, informing the pilot")
        // The dialog message receives a constant format argument, the same for every status.
        _event.emit(
            DialogRes(
                FlightViewModel.Event.DialogId.ID_CAMERA_CALIBRATION_WARNING,
                R.string.warning_camera_calibration_title,
                warningMessage,
                R.string.dialog_ok,
                format = listOf("90")
            )
        )
    }

    /**
     * Only LEVEL_2 produces a dialog; every other wind warning level is ignored.
     */
    suspend fun gotWindWarning(warning: WindWarning) {
        if (warning == WindWarning.LEVEL_2) {
            _event.emit(
                DialogRes(
                    FlightViewModel.Event.DialogId.ID_WIND_WARNING,
                    R.string.warning_wind_title,
                    R.string.warning_wind_message,
                    R.string.dialog_ok
                )
            )
        }
    }

    /**
     * Called from the init collector for each non-null reason; the when over the reason enum is
     * exhaustive, so every reason maps to its own message.
     */
    internal suspend fun untestedDroneInUse(reason: UntestedDroneReason) {
        flightLogger.logWarning("Generating mission for an untested/unknown drone/camera combination ($reason). Using a best-effort configuration, the pilot must verify the drone behaviour.")
        val warningMessage = when (reason) {
            UntestedDroneReason.UNKNOWN_DRONE -> R.string.warning_untested_drone_message
            UntestedDroneReason.UNKNOWN_CAMERA -> R.string.warning_untested_camera_message
            UntestedDroneReason.UNKNOWN_DRONE_AND_CAMERA -> R.string.warning_untested_drone_and_camera_message
        }
        _event.emit(
            DialogRes(
                FlightViewModel.Event.DialogId.ID_UNTESTED_DRONE_WARNING,
                R.string.warning_untested_drone_title,
                warningMessage,
                R.string.dialog_ok
            )
        )
    }

    /**
     * Returns the launched Job. It waits until the simulator reports it has started, so if that
     * never happens the coroutine stays suspended until viewModelScope is cancelled.
     */
    fun testingTakeoff() = viewModelScope.launch {
        flightLogger.logWarning("Testing takeoff requested!")
        // Wait until the simulator has started before taking off
        droneManager.isSimulatorStarted.first { it }
        flightLogger.logWarning("Doing testing takeoff!")
        droneManager.startSimulatorTakeoff()
    }

    /**
     * Delegates directly to the drone manager and gives no result back.
     */
    fun rebindLTE() {
        droneManager.rebindLTE()
    }

    /**
     * DJI-only events and effects for the flight screen. Nothing in the app emits them yet.
     */
    val events = MutableSharedFlow<Event>()
    /**
     * Without replay, like _event, so effects emitted with no collector are lost.
     */
    val effects = MutableSharedFlow<Effect>()

    /**
     * DJI-specific flight screen events. ShowContinueTakeoff carries string resource ids and
     * reuses the dialog id type of the base class.
     */
    sealed class Event {
        object OverheatingMessageStart : Event()
        object OverheatingMessageStop : Event()
        object MumbaiPopupStart : Event()
        data class ShowContinueTakeoff(
            @param:StringRes val title: Int,
            @param:StringRes val positiveButtonText: Int,
            @param:StringRes val negativeButtonText: Int,
            val id: FlightViewModel.Event.DialogId
        ) : Event()
        object RecordRegistrationImagesStop : Event()
        object WarningShortlyBeforeReturnToLaunch : Event()
    }

    /**
     * One-off UI actions, kept separate from the Event messages above.
     */
    sealed class Effect {
        object ActivateMeasureTool : Effect()
        data class ShowToast(val message: String) : Effect()
    }

    /** On only while the drone reports its beacon on; unknown counts as off. */
    fun isPayloadBeaconOn() = droneManager.beaconState.map { it == BeaconState.On }

    /**
     * Only writes an async log entry; no event or dialog is emitted.
     */
    fun endZoneCheckRequested() {
        flightLogger.asyncLogInfo("Payload reports its mission completed, end zone check requested")
    }

    /**
     * Only logs; activating the tool in the UI is not done from here.
     */
    fun onActivateMeasureTool() {
        flightLogger.asyncLogInfo("Measure tool activated")
    }

    private companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and outlives any single
         * view model: a new instance seeing the same camera type skips the calibration check.
         */
        private var lastCalibrationCheckedCameraType: CameraTypeEnumValue? = null

        /**
         * How much time to wait between repeated calibration status checks while the camera is not yet identified
         */
        private val CAMERA_IDENTIFICATION_RETRY_DELAY = 5.toDuration(DurationUnit.SECONDS)
    }
}
