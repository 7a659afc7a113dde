/*
 * Writes DJI-specific drone, RTK, mission and payload details into the flight log through the
 * inherited log method, using the labels defined in the base logger plus an RTK label of its own.
 * As soon as the singleton is created, three coroutines in the application scope start forwarding
 * RTK connection events, service-state changes and error-message changes to the log. initLogfile
 * registers this logger with the drone and payload managers before the base class sets up the
 * logfile. Position logging always runs the base location entry first and then the RTK snapshot,
 * and both mission-state and altitude-calibration entries end with a position entry.
 */
package ch.linia.liniaair.flight.flightLogger

import android.content.Context

import androidx.lifecycle.asFlow

import ch.linia.liniaair.R
import ch.linia.liniaair.drone.DroneRTKManager
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.flight.WaypointAction
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.mission_model.common.MissionWrapper

import dagger.hilt.android.qualifiers.ApplicationContext

import dji.sdk.keyvalue.key.BatteryKey
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.DJIRemoteControllerKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.v5.manager.KeyManager
import dji.v5.manager.SDKManager
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState
import dji.v5.ux.accessory.RTKStartServiceHelper

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Hilt provides a single instance, so the RTK listeners in init are registered once for that
 * instance. Every constructor dependency except the RTK manager is also passed through to
 * FlightLogger.
 */
@Singleton
class FlightLoggerDJI @Inject constructor(
    internal val droneManager: DroneManagerDJI,
    internal val payloadManagerDJI: DronePayloadManagerDJI,
    private val droneRTKManager: DroneRTKManager,
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    locationState: LocationState,
    private val applicationCoroutineScope: CoroutineScope,
    settingsCheckUtil: SettingsCheckUtil
) : FlightLogger(
    ioDispatcher = ioDispatcher,
    applicationScope = applicationCoroutineScope,
    context = context,
    locationState = locationState,
    droneManager = droneManager,
    settingsCheckUtil = settingsCheckUtil
) {

    /**
     * Tags every RTK entry so it can be told apart from the general DRONE_LABEL entries, even when
     * both are written during the same position log.
     */
    internal val DRONE_RTK_LABEL = "droneRTK"

    /**
     * Replaces the base class's extension for the plan-file log.
     */
    override val planFileLogExtension = ".wpml.zip.log"

    /**
     * Runs during construction, so RTK events can arrive before initLogfile has been called. How
     * those early entries are handled is up to the inherited log method.
     */
    init {
        // Connect the RTKStartServiceHelper with the FlightLogger
        startRTKStatusLogging()
    }

    private fun startRTKStatusLogging() {
        // Bridges the SDK's plain callback to the suspending log call. An unlimited buffer means
        // trySend never fails for lack of capacity, and events queue until the consumer below
        // writes them.
        val eventChannel = Channel<String>(Channel.UNLIMITED)

        // Listen for RTK Events
        RTKStartServiceHelper.setConnectionEventListener { rtkEvent -> eventChannel.trySend(rtkEvent) }
        // The consumer lives as long as the application scope. It writes events one at a time in
        // the order they were sent.
        applicationCoroutineScope.launch {
            eventChannel.consumeEach { rtkEvent ->
                this@FlightLoggerDJI.log(
                    DRONE_RTK_LABEL,
                    "Drone RTK Event: $rtkEvent"
                )
            }
        }

        // Listen for RTK ServiceState Changes
        applicationCoroutineScope.launch {
            // Each value the service-state flow emits becomes one log line. The collector never
            // finishes on its own, so it needs its own launch and cannot share one with the other
            // listeners.
            droneRTKManager.currentRTKServiceState.collect { rtkServiceState ->
                log(DRONE_RTK_LABEL, "Drone RTK ServiceState changed to: $rtkServiceState")
            }
        }

        // Listen for RTK ErrorMsg Changes
        applicationCoroutineScope.launch {
            // The error message is observed through asFlow, which turns it into a Flow that can be
            // collected like the service state.
            droneRTKManager.currentRTKErrorMsg.asFlow().collect { rtkErrorMsg ->
                log(DRONE_RTK_LABEL, "Drone RTK ErrorMsg changed to: $rtkErrorMsg")
            }
        }
    }

    /**
     * Assigns this logger to both managers before the base initialisation runs. That way, anything
     * the managers log during or after initialisation reaches this instance.
     */
    override suspend fun initLogfile(missions: List<MissionWrapper>) {
        droneManager.flightLogger = this
        payloadManagerDJI.flightLogger = this
        super.initLogfile(missions)
    }

    /**
     * coroutineScope suspends until the launched child finishes. Both lines are therefore written,
     * in order, before this method returns. The match line always reads true, because no model
     * check happens here.
     */
    override suspend fun logDroneName() {
        coroutineScope {
            launch {
                log(DRONE_LABEL, "UseCase: Check drone model name")
                log(DRONE_LABEL, "Drone match: true")
            }
        }
    }


    /**
     * Null mission id or altitude values appear as "null" in the message. The position entry that
     * follows ties the calibration to where the drone actually was.
     */
    override suspend fun logAltitudeCalibration(
        missionId: String?,
        missionAltitude: Double?,
        droneAltitude: Double
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Elevation Calibration: chosen mission $missionId " +
                    "Altitude in Mission: $missionAltitude; " +
                    "Altitude of drone: $droneAltitude"
        )
        logDronePosition()
    }

    /**
     * Order matters for reading the log: the base location line comes first, then any RTK detail
     * lines.
     */
    override suspend fun logDronePosition() {
        logDroneCurrentLocation()

        logRTKState()
    }

    /**
     * Takes a snapshot of all four RTK values first, so the lines below describe one moment rather
     * than values that change between log calls.
     */
    private suspend fun logRTKState() {
        val rtkSystemState = droneRTKManager.currentRTKSystemState.value
        val rtkErrorMsg = droneRTKManager.currentRTKErrorMsg.value
        val rtkServiceState = droneRTKManager.currentRTKServiceState.value
        val rtkLocationInfo = droneRTKManager.currentRTKLocationInfo.value
        val rtkLocation = rtkLocationInfo.rtkLocation
        // When RTK is disabled, nothing at all is logged: not the service state, the location or
        // the satellites.
        if (!droneRTKManager.currentRTKSystemState.value.isRTKEnabled) {
            return;
        }
        log(DRONE_RTK_LABEL, "RTK ServiceState: $rtkServiceState")
        log(
            DRONE_RTK_LABEL,
            "State: is RTK enabled: ${rtkSystemState.isRTKEnabled}; " +
                    "is RTK connected: ${rtkSystemState.rtkConnected}; " +
                    "is RTK healthy: ${rtkSystemState.rtkHealthy} " +
                    "${rtkErrorMsg ?: ""}"
        )

        // With no RTK location, the location, base-station and deviation lines are skipped. Inner
        // nulls still print, so a missing altitude gives a line such as "Location:
        // 47.1/8.5/null/90.0".
        rtkLocation?.let {
            val positioningSolution = it.positioningSolution?.name
            val droneLatitude = it.mobileStationLocation?.latitude
            val droneLongitude = it.mobileStationLocation?.longitude
            val droneAltitude = it.mobileStationLocation?.altitude

            // The heading comes from the surrounding location info, not from the RTK location
            // object. It is appended as the fourth slash-separated field.
            val droneHeading = rtkLocationInfo.realHeading

            log(
                DRONE_RTK_LABEL,
                "Positioning solution: $positioningSolution; Location: $droneLatitude/$droneLongitude/$droneAltitude/$droneHeading"
            )
            val baseStationLatitude = it.baseStationLocation?.latitude
            val baseStationLongitude = it.baseStationLocation?.longitude
            val baseStationAltitude = it.baseStationLocation?.altitude
            log(
                DRONE_RTK_LABEL,
                "Base Station Location: $baseStationLatitude/$baseStationLongitude/$baseStationAltitude"
            )
            // Standard deviations are printed in latitude/longitude/altitude order, and the line
            // always ends with a trailing slash.
            val stdLatitude = it.stdLatitude
            val stdLongitude = it.stdLongitude
            val stdAltitude = it.stdAltitude
            log(
                DRONE_RTK_LABEL,
                "Deviation: $stdLatitude/$stdLongitude/$stdAltitude/"
            )
        }

        // Log satellite info
        if (
            rtkSystemState.satelliteInfo != null &&
            rtkSystemState.satelliteInfo.mobileStationReceiver1Info != null
        ) {
            // Builds one line for receiver 1 only. With two entries, the text reads "Satellite
            // Info:" followed by two groups of "GNSS Type: … Satellite count: … - ". A null entry
            // prints null for both of its values.
            var satInfo = "Satellite Info:"
            for (info in rtkSystemState.satelliteInfo.mobileStationReceiver1Info) {
                satInfo += "  GNSS Type: ${info?.type?.name}"
                satInfo += "  Satellite count: ${info?.count}"
                satInfo += " - "
            }
            log(DRONE_RTK_LABEL, satInfo)
        }
    }

    /**
     * Turns each execute state into a single readable event line, then appends the drone's
     * position. This way every state transition in the log comes with a location.
     */
    suspend fun logMissionExecuteState(waypointMissionExecuteState: WaypointMissionExecuteState) {
        when (waypointMissionExecuteState) {
            WaypointMissionExecuteState.DISCONNECTED -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone disconnected"
            )

            WaypointMissionExecuteState.IDLE -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone idle"
            )

            WaypointMissionExecuteState.NOT_SUPPORTED -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone not supported"
            )

            WaypointMissionExecuteState.READY -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone ready"
            )

            WaypointMissionExecuteState.UPLOADING -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone uploading"
            )

            WaypointMissionExecuteState.PREPARING -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone preparing"
            )

            WaypointMissionExecuteState.ENTER_WAYLINE -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone entering wayline"
            )

            WaypointMissionExecuteState.EXECUTING -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone executing"
            )

            WaypointMissionExecuteState.INTERRUPTED -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone interrupted"
            )

            WaypointMissionExecuteState.RECOVERING -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone recovering"
            )

            WaypointMissionExecuteState.FINISHED -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone finished"
            )

            WaypointMissionExecuteState.RETURN_TO_START_POINT -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone returning to start point"
            )

            WaypointMissionExecuteState.UNKNOWN -> log(
                MISSION_EVENT_LABEL,
                "WaypointMissionExecuteState: Drone mission state unknown"
            )
        }
        // Runs after every branch, including DISCONNECTED and UNKNOWN, so a position entry follows
        // each state line.
        logDronePosition()
    }


    /**
     * The base drone state is written first. A null LTE link quality is printed as "not available"
     * instead of "null".
     */
    override suspend fun logDroneState() {
        super.logDroneState()
        val linkQuality = droneManager.lteLinkQuality.value
        log(DRONE_LABEL, "LTE link quality: ${linkQuality ?: "not available"}")
    }

    /**
     * Each setting is read through getSettingsForKey, using the given preference key and
     * arguments. The RTK maintain-accuracy flag at the end comes from the current RTK system
     * state, not from the settings.
     */
    override suspend fun logDroneSettings() {
        // Log Update Home Location setting
        val updateHomeLoc = getSettingsForKey(R.string.settings_update_home_location_key, false)
        log(SETTINGS_LABEL, "Update Home Location: $updateHomeLoc")

        // Log Max Speed setting
        val maxSpeed = getSettingsForKey(R.string.settings_drone_max_speed_key)
        log(SETTINGS_LABEL, "Max Speed: $maxSpeed")

        // Log Finish Mission Action
        val finishMissionAction = getSettingsForKey(R.string.settings_drone_finish_mission_action_key)
        log(SETTINGS_LABEL, "Finish Mission: $finishMissionAction")

        // Log On RC Lost Action
        val onRCLostAction = getSettingsForKey(R.string.settings_drone_on_rc_lost_action_key)
        log(SETTINGS_LABEL, "On RC Lost: $onRCLostAction")

        // Log Custom Ring Value Enabled
        val customCalibrationEnabled = getSettingsForKey(R.string.settings_ring_value_feature_enabled_key, false, false)
        log(SETTINGS_LABEL, "Custom Camera Calibration: $customCalibrationEnabled")

        // Log RTK Maintain Accuracy
        log(
            DRONE_RTK_LABEL,
            "MaintainAccuracy is ${droneRTKManager.currentRTKSystemState.value.rtkMaintainAccuracyEnabled}"
        )
    }

    /**
     * Each value is read synchronously from the SDK KeyManager at call time. A key with no value
     * is printed as returned, so the log shows which components reported nothing.
     */
    override suspend fun logDroneVersions() {
        // Log SDK version
        val sdkVersion = SDKManager.getInstance().sdkVersion
        log(VERSION_LABEL, "SDK Version: $sdkVersion")

        // Log RC version
        val rcVersion = getValue(RemoteControllerKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "RC Version: $rcVersion")

        // Log Product version
        val productVersion = getValue(ProductKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "Product Version: $productVersion")

        // Log Gimbal version
        val gimbalVersion = getValue(GimbalKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "Gimbal Version: $gimbalVersion")

        // Log Battery version
        val batteryVersion = getValue(BatteryKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "Battery Version: $batteryVersion")

        // Log Camera version
        val cameraVersion = getValue(CameraKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "Camera Version: $cameraVersion")

        // Log FlightController Type
        val fcType = getValue(DJIRemoteControllerKey.KeyRemoteControllerType)
        log(VERSION_LABEL, "FlightController Type: $fcType")

        // Log FlightController Version
        val fcVersion = getValue(FlightControllerKey.KeyFirmwareVersion)
        log(VERSION_LABEL, "FlightController Version: $fcVersion")
    }


    /**
     * Get value from DJI SDK KeyManager
     * @param key Key to be queried from the drone
     */
    private fun <T : Any> getValue(key: DJIKeyInfo<T>) = KeyManager.getInstance()
        .getValue(KeyTools.createKey(key))


    /**
     * Formats the group id and action id as a pair. For example, group 1, action 3, named "Photo",
     * not yet done, gives "WaypointAction: 1:3 - Photo - started".
     */
    suspend fun logWaypointAction(action: WaypointAction) {
        log(
            MISSION_EVENT_LABEL,
            "WaypointAction: ${action.actionGroupId}:${action.actionId} - " +
                    "${action.name} - ${if (action.isDone) "finished" else "started"}"
        )
    }

    /**
     * Writes the payload's type, product name, firmware and connection flag as one line under the
     * drone label.
     */
    suspend fun logPayloadBasicInfo(payloadBasicInfo: PayloadBasicInfo) {
        val payloadType = payloadBasicInfo.payloadType
        val payloadProductName = payloadBasicInfo.payloadProductName
        val payloadFirmwareVersion = payloadBasicInfo.firmwareVersion
        val isPayloadConnected = payloadBasicInfo.isConnected
        log(
            DRONE_LABEL,
            "PayloadBasicInfo: payloadType: $payloadType, " +
                    "payloadProductName: $payloadProductName, " +
                    "payloadFirmware $payloadFirmwareVersion, " +
                    "isConnected: $isPayloadConnected"
        )
    }

    /**
     * The action supplies its own text through toOfflineActionString. This method only adds the
     * label and prefix.
     */
    suspend fun logOfflineAction(action: IOfflineAction) {
        log(MISSION_EVENT_LABEL, "OfflineAction: ${action.toOfflineActionString()}")
    }

    /**
     * Puts the ring value, laser distance and focal length from the payload state together with
     * the drone altitude and camera metadata on one line. A null altitude prints as "null".
     */
    suspend fun logRingValueMeasurement(
        ringValueState: DronePayloadManagerDJI.RingValueState,
        camera: CameraMetadata,
        droneAltitude: Double?
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Ring value measurement: " +
                    "ring value=${ringValueState.ringValue}, " +
                    "laser distance=${ringValueState.measuredLaserRangeDistanceInM}, " +
                    "drone altitude=$droneAltitude, " +
                    "focal length=${ringValueState.focalLength}, " +
                    "camera=${camera.cameraName} (${camera.focalLengthInMm} mm)"
        )
    }

}
