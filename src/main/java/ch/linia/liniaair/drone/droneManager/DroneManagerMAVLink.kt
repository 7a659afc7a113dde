/*
 * Presents a MAVLink drone as flows and as suspend calls that change autopilot parameters or send
 * commands. Each flow is built on fromDrone, which waits for droneDeferred and then emits what the
 * given block builds from the drone system. The StateFlows collect eagerly in the injected scope,
 * so building this singleton already starts that wait. The setting calls first ask
 * autopilotParameters for the names that suit the configured software and reported firmware, then
 * read or write them through Param. Commands go through sendCommand, which listens for COMMAND_ACK
 * before sending. Calls that need the drone read drone.value, so before it is set they throw,
 * return defaults or do nothing.
 */
package ch.linia.liniaair.drone.droneManager

import android.content.Context
import ch.linia.liniaair.common.LiniaAirUnitResult
import ch.linia.liniaair.common.emitIfNoValuesFor
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.drone.droneManager.mavlink.FirmwareVersion
import ch.linia.liniaair.drone.droneManager.mavlink.MavDirectLongMessage
import ch.linia.liniaair.drone.droneManager.mavlink.MavDirectSetMessageIntervalCommandMessage
import ch.linia.liniaair.drone.droneManager.mavlink.MavMessage
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkAutopilotParameters
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import ch.linia.liniaair.drone.droneManager.mavlink.UnitParameter
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mission_model.common.Point
import dagger.hilt.android.qualifiers.ApplicationContext
import io.belvavik.System
import io.belvavik.camera.Camera
import io.belvavik.param.Param
import io.belvavik.telemetry.Telemetry
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import timber.log.Timber

/**
 * Drone manager for autopilots reached over MAVLink. Every flow waits for the drone system that
 * [DroneRegistrationMAVLink] starts, then reads its telemetry; settings go to the autopilot as
 * parameters and commands as COMMAND_LONG messages, answered by COMMAND_ACK.
 */
@Singleton
class DroneManagerMAVLink @Inject constructor(
    droneRegistration: DroneRegistrationMAVLink,
    private val coroutineScope: CoroutineScope,
    @ApplicationContext context: Context,
    private val settingsCheckUtil: SettingsCheckUtil,
) : DroneManager(context, coroutineScope, settingsCheckUtil) {
    /** Awaiting it starts the MAVLink server. */
    val droneDeferred: Deferred<System> = droneRegistration.drone

    /** Null until the server has started and the drone system exists. */
    val drone: StateFlow<System?> = fromDrone { flow { emit(it) } }
        .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Null until the drone StateFlow holds the system; requireParams turns that null into an
     * IllegalStateException for the calls that need a drone.
     */
    val params: Param?
        get() = drone.value?.param

    /** Connected while the SDK says so or telemetry keeps arriving, see [isConnectedOrTelemetry]. */
    @JvmName("isConnectedFlow")
    fun isConnected(): Flow<Boolean> = fromDrone { system ->
        combine(
            isConnectedFlow(system),
            telemetryAliveFlowOf(system).emitIfNoValuesFor(TELEMETRY_TIMEOUT, false),
            ::isConnectedOrTelemetry,
        )
    }.distinctUntilChanged()

    override val isConnected: StateFlow<Boolean> = isConnected().eagerly(false)

    /**
     * Flows that are not turned into StateFlows stay cold: each collector waits for the drone on
     * its own and runs the block again.
     */
    val statusText: Flow<Telemetry.StatusText> = fromDrone { statusTextFlowOf(it) }

    val gpsStatus: Flow<Telemetry.GpsInfo?> = fromDrone { gpsStatus(it) }

    /**
     * Collects gpsStatus from construction on and reads false until GpsRtkFlow emits.
     */
    override val hasRtkFix: StateFlow<Boolean> = GpsRtkFlow(gpsStatus).eagerly(false)

    /**
     * The same StateFlow instance as hasRtkFix, so the two can never disagree.
     */
    override val isRtkBeingUsed: StateFlow<Boolean> = hasRtkFix

    override val isFlying: StateFlow<Boolean> = fromDrone { isFlyingFlow(it) }.eagerly(false)

    /** False also when no armed state arrived for [TELEMETRY_TIMEOUT]. */
    override val armed: StateFlow<Boolean> = fromDrone { armedFlow(it) }.map { it == true }.eagerly(false)

    /** -1 until the first battery reading. */
    override val batteryPercentage: StateFlow<Int> = fromDrone { batteryPercentageFlow(it) }.eagerly(-1)

    val batteryStatus: Flow<Telemetry.Battery> = fromDrone { batteryStatusFlow(it) }

    override val flightTime: StateFlow<Int> = fromDrone { flightTime(it) }.eagerly(0)

    val flightMode: Flow<Telemetry.FlightMode> = getFlightMode()

    @JvmName("flightModeFlow")
    fun getFlightMode(): Flow<Telemetry.FlightMode> = fromDrone { flightMode(it) }

    /**
     * Null until the first location arrives; droneHomeLocation below starts null the same way.
     */
    val droneLocation: StateFlow<Point?> = fromDrone { droneLocation(it) }.eagerly(null)

    val droneHomeLocation: StateFlow<Point?> = fromDrone { droneHomeLocation(it) }.eagerly(null)

    /** Relative to home, in metres. */
    val altitude: Flow<Double?> = AltitudeFlow(fromDrone { droneLocation(it) })

    val speed: Flow<Float> = fromDrone { speedFlowOf(it) }

    /** Degrees from north; 0.0 until the first heading arrives. */
    val heading: StateFlow<Double> = fromDrone { heading(it) }.eagerly(0.0)

    /** Gimbal pitch in degrees. */
    val pitch: Flow<Float> = fromDrone { pitchFlow(it) }

    val RCconnectionStatus: Flow<Telemetry.RcStatus?> = fromDrone { rcConnectionStatusFlow(it) }

    /** The drone's cameras while it is connected, none otherwise. */
    val availableCameras: Flow<List<Camera.Information>> = fromDrone { system ->
        combine(availableCamerasFlow(system), isConnected, ::availableCamerasOrEmpty)
    }

    /**
     * Taken from the settings rather than asked of the drone; hold and autopilotParameters branch
     * on it.
     */
    fun fetchDroneSoftware(): MavLinkDroneSoftware = settingsCheckUtil.mavlinkAutopilotSoftware

    /** The parameter names of the connected autopilot, or null without a drone. */
    suspend fun autopilotParameters(): MavlinkAutopilotParameters? {
        // Reads drone.value instead of awaiting droneDeferred, so it returns null rather than
        // waiting for the server.
        val system = drone.value ?: return null
        val version = try {
            // A failed version read is logged and leaves the version null;
            // MavlinkAutopilotParameters.of still gets the software together with that null.
            firmwareVersionReported(system).let { FirmwareVersion(it.flightSwMajor, it.flightSwMinor) }
        } catch (e: CancellationException) {
            // Cancellation, timeouts included, is rethrown before the general catch so a cancelled
            // caller stops instead of getting a logged fallback; the other catches in this class
            // repeat this order.
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not read the firmware version")
            null
        }
        return MavlinkAutopilotParameters.of(fetchDroneSoftware(), version)
    }

    /** Throws when there is no drone or the autopilot refuses the read. */
    suspend fun readParameter(parameter: MavlinkParameter.Numeric): MavlinkParameterValue =
        readParameterValue(parameter, requireParams())

    /** Whether the autopilot took the value. */
    suspend fun writeParameter(parameter: MavlinkParameter.Numeric, value: MavlinkParameterValue): Boolean =
        try {
            // Resolves to the top-level writeParameter(value, params, parameter), not to this
            // member, since the argument count and order differ.
            writeParameter(value, requireParams(), parameter)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Writing parameter $parameter failed")
            false
        }

    /**
     * Falls back to 0 through readInMeters when there is no drone, no such parameter or a failed
     * read.
     */
    override suspend fun goHomeHeightInMeters(): Int = readInMeters("return-to-home altitude") { rthAltitude }

    override suspend fun maxAltitudeInMeters(): Int = readInMeters("max altitude") { maxAltitude }

    override suspend fun setMaxAltitudeInMeters(maxAltitude: Int) {
        // "this." is needed because the Int argument maxAltitude shadows the receiver's property
        // inside the lambda.
        writeInUnits("max altitude", maxAltitude.toDouble()) { this.maxAltitude }
    }

    override suspend fun setGoHomeHeightInMetersOnDrone(goHomeHeight: Int) {
        // Like the other writeInUnits callers, it returns normally when the write fails or the
        // parameter is missing; the failure only reaches the log.
        writeInUnits("return-to-home altitude", goHomeHeight.toDouble()) { rthAltitude }
    }

    /** Limits the speed to the one set for flying outside missions. */
    suspend fun applyMaxSpeedOutsideMissions() {
        // The preference value goes through the parameter's UnitParameter conversion before it is
        // stored.
        writeInUnits("speed outside missions", settingsCheckUtil.getMaxSpeedOutsideMissionsPreference()) { speedOutsideMissions }
    }

    /** The autopilot keeps the heading the mission sets instead of turning to each waypoint. */
    suspend fun setNeverChangeYawDuringMission() {
        // Ignores the current value and sets the whole parameter to WP_YAW_NEVER_CHANGE; nothing
        // is written when it already holds 0.
        updateFlags("waypoint yaw behaviour", { waypointYawBehaviour }) { WP_YAW_NEVER_CHANGE }
    }

    suspend fun allowArmingAndTakeoffInAutoMode() {
        // ORs both bits into the current value and keeps the others, e.g. 4 becomes 7, while 3
        // stays as it is and is not rewritten.
        updateFlags("auto mode options", { autoModeOptions }) { it or AUTO_OPTIONS_ALLOW_ARMING or AUTO_OPTIONS_ALLOW_TAKEOFF }
    }

    /** Mid stick holds the altitude. */
    suspend fun configureMidStickThrottle() {
        // Sets bit 1 and keeps the rest, so 2 becomes 3.
        updateFlags("throttle behaviour", { throttleBehaviour }) { it or THROTTLE_FEEDBACK_FROM_MID_STICK }
    }

    /**
     * True only when the parameter is known for this autopilot and could be read; no drone, a
     * missing name or a failed read all give false.
     */
    suspend fun hasFirmwareSupportForStoringMissonOnSdCard(): Boolean = readSdCardMission() != null

    /**
     * A missing or unreadable parameter counts as 0 and so gives false; any positive size means
     * configured.
     */
    suspend fun hasSdCardBeenConfiguredForLongerMissions(): Boolean = (readSdCardMission() ?: 0) > 0

    /** Throws when the autopilot refuses; takes effect after [restartFlightController]. */
    suspend fun configureSdCardForLongerMissions() {
        // Unlike the other setters this throws, and a missing drone and an autopilot without this
        // parameter end in the same exception.
        val parameter = autopilotParameters()?.sdCardMission ?: throw IllegalStateException("No drone connected")
        requireParams().setParamInt(parameter.name, SD_CARD_MISSION_KB).await()
    }

    /** Throws when the autopilot refuses or does not answer. */
    suspend fun restartFlightController() {
        // param1 1 asks the autopilot to reboot; a timeout in sendCommand reaches the caller as
        // TimeoutCancellationException.
        val result = sendCommand(MavDirectLongMessage(commandId = MAV_CMD_PREFLIGHT_REBOOT_SHUTDOWN, param1 = 1f))
        // Any MAV_RESULT other than accepted becomes an IllegalStateException.
        check(result == MAV_RESULT_ACCEPTED) { "Reboot refused by the drone (MAV_RESULT $result)" }
    }

    /** Writes the label into the camera information that is stored with each photo. */
    suspend fun setAirPixelTagECustomExifLabel(label: String) {
        try {
            // Without a drone or without this parameter the call ends silently.
            val parameter = autopilotParameters()?.cameraInformation ?: return
            requireParams().setParamCustom(parameter.name, label).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not set the EXIF label $label")
        }
    }

    /**
     * Reports failure as a result instead of throwing; param1 1 asks the autopilot to arm.
     */
    suspend fun arm(): LiniaAirUnitResult = try {
        val result = sendCommand(MavDirectLongMessage(commandId = MAV_CMD_COMPONENT_ARM_DISARM, param1 = 1f))
        if (result == MAV_RESULT_ACCEPTED) {
            LiniaAirUnitResult.Success
        } else {
            LiniaAirUnitResult.Error(LiniaAirError.Mavlink("Arming refused by the drone (MAV_RESULT $result)"))
        }
    } catch (e: TimeoutCancellationException) {
        // Caught ahead of CancellationException, so a command with no ack within COMMAND_TIMEOUT
        // becomes an error result while a cancelled caller still gets its cancellation.
        LiniaAirUnitResult.Error(LiniaAirError.Mavlink("Arming failed: ${e.armFailureReason()}", e))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Also covers the IllegalStateException that sendCommand throws without a drone.
        LiniaAirUnitResult.Error(LiniaAirError.Mavlink("Arming failed: ${e.armFailureReason()}", e))
    }

    /** Switches to the position-holding mode of the autopilot. */
    suspend fun hold() {
        // The when has no else, so these branches cover every MavLinkDroneSoftware value; UNKNOWN
        // is treated as PX4.
        val (mode, subMode) = when (fetchDroneSoftware()) {
            // ArduPilot selects the mode by its number alone, so the sub mode stays 0.
            MavLinkDroneSoftware.ArduPilot -> ARDUPILOT_MODE_LOITER to 0f
            MavLinkDroneSoftware.PX4, MavLinkDroneSoftware.UNKNOWN -> PX4_MODE_AUTO to PX4_SUB_MODE_LOITER
        }
        try {
            // param1 turns on custom modes, param2 carries the main mode and param3 the sub mode.
            val result = sendCommand(
                MavDirectLongMessage(commandId = MAV_CMD_DO_SET_MODE, param1 = MAV_MODE_FLAG_CUSTOM_MODE_ENABLED, param2 = mode, param3 = subMode)
            )
            // A refusal is only logged; hold returns normally in every case but cancellation.
            if (result != MAV_RESULT_ACCEPTED) Timber.e("Hold refused by the drone (MAV_RESULT $result)")
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Hold failed")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Hold failed")
        }
    }

    /** Asks for the messages the flight screen shows at the rates it needs, unless disabled in the settings. */
    suspend fun setFlightScreenRates() {
        if (settingsCheckUtil.isMavlinkRateSettingDisabled) return
        // Without a drone nothing is requested and no error is raised.
        val mavlinkDirect = drone.value?.mavlinkDirect ?: return
        // Each message gets its own try, so one failed request does not stop the ones after it.
        for ((messageId, interval) in FLIGHT_SCREEN_RATES) {
            try {
                // Only the send is awaited; no COMMAND_ACK is waited for here.
                mavlinkDirect.sendMessage(MavDirectSetMessageIntervalCommandMessage(messageId = messageId, interval = interval)).await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not set the interval of MAVLink message $messageId")
            }
        }
    }

    /**
     * Runs block once per collection, after droneDeferred has completed, and forwards everything
     * the returned flow emits; if droneDeferred fails, the collector gets its exception.
     */
    private fun <T> fromDrone(block: suspend (System) -> Flow<T>): Flow<T> = flow { emitAll(block(droneDeferred.await())) }

    /**
     * SharingStarted.Eagerly starts collecting in coroutineScope right away and keeps going for
     * the scope's lifetime; initialValue shows until the first emission.
     */
    private fun <T> Flow<T>.eagerly(initialValue: T): StateFlow<T> = stateIn(coroutineScope, SharingStarted.Eagerly, initialValue)

    private fun requireParams(): Param = params ?: throw IllegalStateException("No drone connected")

    private suspend fun readSdCardMission(): Int? = try {
        // Null when there is no drone, the autopilot has no such parameter or the read fails.
        autopilotParameters()?.sdCardMission?.let { requireParams().getParamInt(it.name).await() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e, "Could not read the SD card mission parameter")
        null
    }

    /** 0 when the value can't be read. */
    private suspend fun readInMeters(what: String, select: MavlinkAutopilotParameters.() -> UnitParameter): Int = try {
        // The read value goes through toValue and is rounded to the nearest Int, so 119.6 gives
        // 120; a NaN makes roundToInt throw, which also ends in 0.
        autopilotParameters()?.select()?.let { it.toValue(readParameter(it.parameter)).roundToInt() } ?: 0
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Could not read the $what")
        0
    }

    private suspend fun writeInUnits(what: String, value: Double, select: MavlinkAutopilotParameters.() -> UnitParameter) {
        try {
            // Returns without writing when there is no drone or the parameter set lacks this
            // entry.
            val parameter = autopilotParameters()?.select() ?: return
            // toStoredValue gives the value in the parameter's stored form, float or integer, and
            // the top-level writeParameter picks the setter from that.
            writeParameter(parameter.toStoredValue(value), requireParams(), parameter.parameter)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Could not set the $what to $value")
        }
    }

    private suspend fun updateFlags(
        what: String,
        select: MavlinkAutopilotParameters.() -> MavlinkParameter.Integer,
        update: (Int) -> Int,
    ) {
        try {
            // Returns without reading when there is no drone or no such parameter.
            val name = autopilotParameters()?.select()?.name ?: return
            val params = requireParams()
            val current = params.getParamInt(name).await()
            // Writes only when update changes the value, e.g. AUTO_OPTIONS at 0 becomes 3; update
            // runs twice, so it must give the same result for the same input.
            if (update(current) != current) params.setParamInt(name, update(current)).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not set the $what")
        }
    }

    /** Sends [command] and returns the MAV_RESULT of the drone's COMMAND_ACK for it. */
    private suspend fun sendCommand(command: MavDirectLongMessage): Int {
        // Thrown outside the timeout, so it reaches callers as a plain IllegalStateException.
        val mavlinkDirect = drone.value?.mavlinkDirect ?: throw IllegalStateException("No drone connected")
        // The id is read back from the message's own JSON so the ack can be matched to this
        // command.
        val commandId = JSONObject(command.fieldsJson).getInt("command")
        return coroutineScope {
            // UNDISPATCHED starts the collection at once, before the send below, so an ack that
            // comes back quickly is not missed.
            val ack = async(start = CoroutineStart.UNDISPATCHED) {
                mavlinkDirect.subscribeMessage("COMMAND_ACK").asFlow()
                    .map { JSONObject(it.fieldsJson) }
                    .first { it.getInt("command") == commandId }
                    .getInt("result")
            }
            // One limit covers both the send and the wait for the ack; when it runs out,
            // coroutineScope cancels the ack listener and TimeoutCancellationException goes to the
            // caller.
            withTimeout(COMMAND_TIMEOUT) {
                mavlinkDirect.sendMessage(command).await()
                // Returns the result field of the first ack whose command field matches; acks for
                // other commands are skipped.
                ack.await()
            }
        }
    }

    companion object {
        /** Silence after which telemetry counts as lost. */
        val TELEMETRY_TIMEOUT = 5.seconds
        /**
         * Shared by the send and the ack wait in sendCommand, so both together get 3 seconds.
         */
        private val COMMAND_TIMEOUT = 3.seconds
        /**
         * Message id with the interval requested for it: 200 ms asks for 5 messages a second, 1 s
         * for one; requests go out in this order.
         */
        private val FLIGHT_SCREEN_RATES = listOf(
            MavMessage.GLOBAL_POSITION_INT to 200.milliseconds,
            MavMessage.ATTITUDE to 200.milliseconds,
            MavMessage.VFR_HUD to 200.milliseconds,
            MavMessage.GIMBAL_DEVICE_ATTITUDE_STATUS to 200.milliseconds,
            MavMessage.GPS_RAW_INT to 1.seconds,
            MavMessage.SYS_STATUS to 1.seconds,
            MavMessage.BATTERY_STATUS to 1.seconds,
            MavMessage.HOME_POSITION to 1.seconds,
            MavMessage.EXTENDED_SYS_STATE to 1.seconds,
            MavMessage.MISSION_CURRENT to 1.seconds,
            MavMessage.RC_CHANNELS to 1.seconds,
        )
        /**
         * MAVLink command numbers written into the command field of COMMAND_LONG.
         */
        private const val MAV_CMD_DO_SET_MODE = 176
        private const val MAV_CMD_PREFLIGHT_REBOOT_SHUTDOWN = 246
        private const val MAV_CMD_COMPONENT_ARM_DISARM = 400
        /**
         * Any other MAV_RESULT counts as refused.
         */
        private const val MAV_RESULT_ACCEPTED = 0
        /**
         * Float because these values go into the float params of COMMAND_LONG.
         */
        private const val MAV_MODE_FLAG_CUSTOM_MODE_ENABLED = 1f
        private const val ARDUPILOT_MODE_LOITER = 5f
        private const val PX4_MODE_AUTO = 4f
        private const val PX4_SUB_MODE_LOITER = 3f
        /**
         * A whole value, not a bit: updateFlags writes it in place of the current one.
         */
        private const val WP_YAW_NEVER_CHANGE = 0
        /**
         * Separate bits, so OR-ing both gives 3.
         */
        private const val AUTO_OPTIONS_ALLOW_ARMING = 1
        private const val AUTO_OPTIONS_ALLOW_TAKEOFF = 2
        private const val THROTTLE_FEEDBACK_FROM_MID_STICK = 1
        /** Kilobytes of the SD card kept for the mission, which lifts the flash limit on mission items. */
        private const val SD_CARD_MISSION_KB = 64
    }
}

/**
 * Uses the exception's message, or the class's simple name when there is none, e.g.
 * IllegalStateException.
 */
internal fun Throwable.armFailureReason(): String {
    return message ?: this::class.java.simpleName
}
