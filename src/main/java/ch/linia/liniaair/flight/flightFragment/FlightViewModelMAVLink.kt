/*
 * Adapts a MAVLink drone to the shared flight screen by turning drone, payload and repository
 * calls into StateFlows for the UI, and by sending dialogs and errors as events on _event. Each
 * time the drone manager reports a connection of true, the init block does three things in order,
 * in one coroutine: it sets the telemetry rates, runs the SD-card checks and then tags image EXIF
 * data with the selected mission's line name. Status texts are joined into one string that grows
 * line by line. A private helper maps camera information from the camera library to the UI's
 * CameraOption.
 */
package ch.linia.liniaair.flight.flightFragment

import android.content.Context
import androidx.lifecycle.viewModelScope
import ch.linia.liniaair.R
import ch.linia.liniaair.common.BaseEvent
import ch.linia.liniaair.common.DialogRes
import ch.linia.liniaair.common.ErrorMsg
import ch.linia.liniaair.common.emitIfNoValuesFor
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.liniaair.flight.flightTracker.FlightTracker
import ch.linia.liniaair.ui.components.camera.CameraOption
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mission_model.common.PathWith
import dagger.hilt.android.qualifiers.ApplicationContext
import io.belvavik.camera.Camera
import io.belvavik.telemetry.Telemetry
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/** Convert BELVAVIK [Camera.Information] to the UI [CameraOption]. */
private fun Camera.Information.toCameraOption(): CameraOption =
    CameraOption(
        cameraId = componentId,
        focalLength = focalLengthMm?.toDouble(),
        modelName = modelName,
        vendorName = vendorName,
    )

/**
 * Passes the shared managers up to FlightViewModel and keeps the MAVLink drone and payload
 * managers, the repository and the application context for its own work.
 */
class FlightViewModelMavlink @Inject constructor(
    flightLogger: FlightLogger,
    flightTracker: FlightTracker,
    internal val droneManager: DroneManagerMAVLink,
    private val dronePayloadManager: DronePayloadManagerMAVLink,
    ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
    private val missionRepository: MissionRepository,
    manualCalibrationManager: ManualCalibrationManager,
    lidarBasedCalibrationManager: LidarBasedCalibrationManager,
    @ApplicationContext private val context: Context,
    controllerManager: ControllerManagerMAVLink,
    droneMissionManager: DroneMissionManager,
) : FlightViewModel(
    flightTracker,
    flightLogger,
    ioDispatcher,
    defaultDispatcher,
    missionRepository,
    manualCalibrationManager,
    lidarBasedCalibrationManager,
    controllerManager,
    droneMissionManager,
) {

    // A default SharedFlow with no replay or buffer. If nothing is collecting, an emit drops the
    // event; if collectors exist, it suspends until each has received it. Dialogs raised before
    // the screen collects are therefore lost.
    override val _event = MutableSharedFlow<BaseEvent>()

    // Lazily starts on the first subscriber and never stops. The init collector below is that
    // first subscriber, so it runs from construction.
    val statusText: StateFlow<Telemetry.StatusText?> =
        droneManager.statusText.stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Shared eagerly so its value is current before any UI collects. The init block collects the
    // source flow separately, not this StateFlow.
    val isConnected = droneManager.isConnected()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Grows by one line per status. StateFlow skips a value equal to the previous one, so a
    // repeated identical status is appended once.
    var concatenatedStatusText = MutableStateFlow("")

    init {
        // The steps run one after another, so a dialog emit that suspends in checkSdCard delays
        // the EXIF step and the handling of the next connection value.
        viewModelScope.launch {
            droneManager.isConnected().collect { isConnected ->
                if (isConnected) {
                    droneManager.setFlightScreenRates()

                    // Once drone is connected, check to see if the SDCard has been configured for longer missions
                    // If it has been configured, we dont need to check again until the next time the app connects to the drone
                    checkSdCard()
                    setLineNameInImageExifData()
                }
            }
        }
        viewModelScope.launch {
            statusText.filterNotNull().collect { statusMsg ->
                concatenatedStatusText.value += statusMsg.text + "\n"
            }
        }
    }

    // Uses the first selected Mission that yields a non-null lineName() and skips entries that are
    // not missions. For example, [non-Mission, Mission with a null name, Mission named L7] sets
    // L7. A repository failure is only logged.
    private suspend fun setLineNameInImageExifData() {
        val lineIdToCheck = try {
            missionRepository.getSelectedMissions()
                .filterIsInstance<PathWith.Mission>()
                .firstNotNullOfOrNull { mission -> mission.mission.mission.lineName() }
        } catch (e: Exception) {
            Timber.e(e, "Error while trying to get line name for setting exif label")
            return
        }

        if (lineIdToCheck == null) {
            Timber.d("No line name found, not setting exif label")
            return
        }

        // Reached only with a non-null name. This call is outside the try, so its failures reach
        // the connection collector.
        droneManager.setAirPixelTagECustomExifLabel(lineIdToCheck)
    }


    // Only ArduPilot reaches the configuration check, because PX4 and UNKNOWN return with no
    // dialog. ArduPilot firmware without SD-card mission support gets its own dialog instead of
    // the configuration prompt.
    private suspend fun checkSdCard() {
        when (droneManager.fetchDroneSoftware()) {
            MavLinkDroneSoftware.ArduPilot -> {
                val isCompatible = droneManager.hasFirmwareSupportForStoringMissonOnSdCard()
                if (!isCompatible) {
                    _event.emit(
                        DialogRes(
                            id = FlightViewModel.Event.DialogId.ID_FIRMWARE_DOES_NOT_SUPPORT_STORING_MISSION_ON_SD_CARD,
                            titleId = R.string.firmware_does_not_support_mission_on_sd_card_title,
                            messageId = R.string.firmware_does_not_support_mission_on_sd_card_message,
                            okButtonTextId = R.string.dialog_ok,
                        )
                    )
                    return
                }
            }
            MavLinkDroneSoftware.PX4 -> return
            MavLinkDroneSoftware.UNKNOWN -> return
        }

        val isConfigured = droneManager.hasSdCardBeenConfiguredForLongerMissions()
        if (isConfigured) {
            // The SDCard has been configured for longer missions, no need to check again
            // (until next time the app connects to the drone)
            return
        }

        _event.emit(
            DialogRes(
                id = FlightViewModel.Event.DialogId.ID_SD_CARD_NOT_CONFIGURED,
                titleId = R.string.sd_mission_update_title,
                messageId = R.string.sd_mission_update_message,
                okButtonTextId = R.string.sd_mission_update_change,
                cancelButtonTextId = R.string.dialog_cancel
            ))
    }

    // The controller restart runs only after configuration succeeds. A failure in either step
    // shows the failure dialog, and success emits nothing.
    override suspend fun configureSdCard() {
        try {
            droneManager.configureSdCardForLongerMissions()
            droneManager.restartFlightController()
        } catch (e: Exception) {
            _event.emit(
                DialogRes(
                    id = FlightViewModel.Event.DialogId.ID_SD_CARD_CONFIGURATION_FAILED,
                    titleId = R.string.sd_mission_update_failed_title,
                    messageId = R.string.sd_mission_update_failed_message,
                    okButtonTextId = R.string.dialog_ok,
                )
            )
        }
    }

    // Starts as null until the first GPS value arrives.
    val gpsStatus = droneManager.gpsStatus
        .emitIfNoValuesFor(5.seconds, null)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    val armed: StateFlow<Boolean> =
        droneManager.armed.stateIn(viewModelScope, SharingStarted.Lazily, false)

    suspend fun takePicture(
        cameraId: Int
    ): Boolean {
        return dronePayloadManager.takePicture(cameraId)
    }

    // Passed through unchanged rather than converted to a StateFlow, so it has no initial value
    // here.
    val flightMode = droneManager.flightMode

    val batteryStatus = droneManager.batteryStatus
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Sends the localized RTSP error text as an error event, which is dropped like the dialogs if
    // nothing is collecting.
    suspend fun rtspError() {
        _event.emit(ErrorMsg(context.getString(R.string.rtsp_error)))
    }

    val RCconnectionStatus = droneManager.RCconnectionStatus
        .emitIfNoValuesFor(5.seconds, null)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Each camera becomes a CameraOption whose cameraId is its componentId, and a missing focal
    // length stays null. The list is empty until the drone reports cameras.
    val availableCameras = droneManager.availableCameras
        .map { cameraList -> cameraList.map { it.toCameraOption() } }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
