// Stand-in for the vehicle behind the MAVLink client: a small simulated ArduPilot copter. Five times a second it
// flies the uploaded mission item by item from item 1, item 0 being its home entry (a second each, longer where 10 m/s
// needs longer) while armed and started, drains its battery and gains its GPS, then RTK, fix after boot at its home (setting below); it answers COMMAND_LONG messages with
// COMMAND_ACK and keeps a parameter table.
package io.belvavik

import com.google.gson.JsonParser
import io.belvavik.gimbal.Gimbal
import io.belvavik.info.Info
import io.belvavik.mavlink_direct.MavlinkDirect.MavlinkMessage
import io.belvavik.mission_raw.MissionRaw.MissionItem
import io.belvavik.mission_raw.MissionRaw.MissionProgress
import io.belvavik.param.Param
import io.belvavik.telemetry.Telemetry
import io.belvavik.telemetry.Telemetry.FixType
import io.belvavik.telemetry.Telemetry.FlightMode
import io.belvavik.telemetry.Telemetry.StatusTextType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.hypot

internal class SimulatedVehicle {
    var connected = true; private set
    var armed = false; private set
    var inAir = false; private set
    var flightMode = FlightMode.HOLD; private set
    var headingDeg = 0.0; private set
    var velocity = Telemetry.VelocityNed(0f, 0f, 0f); private set
    var gimbal = Gimbal.EulerAngle(0f, 0f, 0f); private set

    private var latitude = HOME_LAT
    private var longitude = HOME_LON
    private var altitude = 0f
    private var homeLatitude = HOME_LAT
    private var homeLongitude = HOME_LON
    private var batteryPercent = 100f
    private var bootedAt = now()
    private var takeoffAt: Long? = null

    private var items: List<MissionItem> = emptyList()
    private var currentItem = 0
    private var missionRunning = false
    private var itemTicks = 0
    private var itemStart = Triple(latitude, longitude, altitude)

    /**
     * Only writeParam, readParam and allParams touch this table, so a written value changes
     * nothing in flight; setting FENCE_ENABLE to 1 here enables no fence, unlike ArduPilot, which
     * acts on such parameters.
     */
    private val params: MutableMap<String, Any> = linkedMapOf(
        "FENCE_ENABLE" to 0, "FENCE_AUTOENABLE" to 0, "FENCE_ACTION" to 1, "FENCE_ALT_MAX" to 100f,
        "FENCE_RADIUS" to 300f, "FENCE_MARGIN" to 2f, "FS_GCS_ENABLE" to 0, "FS_GCS_TIMEOUT" to 5f,
        "BATT_CAPACITY" to 3300, "BATT_LOW_VOLT" to 10.5f, "BATT_CRT_VOLT" to 0f, "BATT_FS_LOW_ACT" to 0,
        "BATT_FS_CRT_ACT" to 0, "RTL_ALT" to 1500, "RTL_ALT_FINAL" to 0, "LOIT_SPEED" to 1250f,
        "AUTO_OPTIONS" to 0, "PILOT_THR_BHV" to 0, "WP_YAW_BEHAVIOR" to 2, "BRD_SD_MISSION" to 0, "TG_CINFO" to "",
    )

    val statusTexts = PublishProcessor.create<Telemetry.StatusText>().toSerialized()
    val messages = PublishProcessor.create<MavlinkMessage>().toSerialized()

    init {
        Schedulers.computation().schedulePeriodicallyDirect(::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS)
    }

    /** A stream of [read] taken every tick; silent while the vehicle does not answer, unless [evenDisconnected]. */
    fun <T : Any> sample(evenDisconnected: Boolean = false, read: SimulatedVehicle.() -> T): Flowable<T> =
        Flowable.interval(0, TICK_MS, TimeUnit.MILLISECONDS)
            .filter { evenDisconnected || connected }
            .map { synchronized(this) { read() } }
            .onBackpressureLatest()

    fun command(action: SimulatedVehicle.() -> Unit): Completable = Completable.fromAction {
        synchronized(this) {
            checkConnected()
            action()
        }
    }

    private fun checkConnected() {
        if (!connected) throw BelvavikException("CONNECTION_ERROR", "the vehicle does not answer")
    }

    // region telemetry
    fun position() = Telemetry.Position(latitude, longitude, HOME_AMSL + altitude, altitude)
    fun home() = Telemetry.Position(homeLatitude, homeLongitude, HOME_AMSL, 0f)
    fun battery() = Telemetry.Battery(CELLS * (3.5f + 0.7f * batteryPercent / 100), batteryPercent)
    fun flightDurationMs() = takeoffAt?.let { now() - it } ?: 0L

    fun gpsInfo(): Telemetry.GpsInfo {
        val sinceBoot = now() - bootedAt
        return when {
            sinceBoot < 2_000 -> Telemetry.GpsInfo(3, FixType.NO_FIX)
            sinceBoot < 5_000 -> Telemetry.GpsInfo(12, FixType.FIX_3D)
            sinceBoot < 10_000 -> Telemetry.GpsInfo(16, FixType.RTK_FLOAT)
            else -> Telemetry.GpsInfo(18, FixType.RTK_FIXED)
        }
    }

    fun health(): Telemetry.Health {
        val positionOk = gpsInfo().fixType >= FixType.FIX_3D
        return Telemetry.Health(positionOk, true, positionOk && batteryPercent > MIN_ARMING_BATTERY)
    }

    /** The link weakens with distance from home, 5 % per 100 m. */
    fun rcStatus() = Telemetry.RcStatus(true, (100 - metersBetween(homeLatitude, homeLongitude, latitude, longitude) / 20).toFloat().coerceIn(0f, 100f))

    fun version() = synchronized(this) {
        checkConnected()
        Info.Version(4, 6, 2, 0, 0, 0, 0, 0, 0, "", "", Info.FlightSoftwareVersionType.RELEASE)
    }
    // endregion

    // region mission
    fun missionProgress() = MissionProgress(currentItem, if (items.isEmpty()) -1 else items.size)

    fun upload(newItems: List<MissionItem>) {
        items = newItems.toList()
        missionRunning = false
        setCurrentItem(0)
    }

    fun cancelUpload(): Unit = throw BelvavikException("ERROR", "no mission upload in progress")

    fun setCurrentItem(index: Int) {
        if (items.isNotEmpty() && index !in items.indices) throw BelvavikException("INVALID_ARGUMENT", "no mission item $index")
        beginItem(index)
    }

    private fun beginItem(index: Int) {
        currentItem = index
        itemTicks = 0
        itemStart = Triple(latitude, longitude, altitude)
    }

    fun startMission() {
        if (items.isEmpty()) throw BelvavikException("NO_MISSION_AVAILABLE", "no mission uploaded")
        if (currentItem >= items.size) setCurrentItem(0)
        // Item 0 is the home entry and no navigation target: a mission started there runs from item 1.
        if (currentItem == 0 && items.size > 1) beginItem(1)
        missionRunning = true
        flightMode = FlightMode.MISSION
        say(StatusTextType.INFO, "Mission: ${currentItem + 1} started")
    }

    fun pauseMission() {
        if (!missionRunning) throw BelvavikException("ERROR", "no mission in progress")
        missionRunning = false
        flightMode = FlightMode.HOLD
    }

    fun clearMission() {
        items = emptyList()
        missionRunning = false
        setCurrentItem(0)
        if (flightMode == FlightMode.MISSION) flightMode = FlightMode.HOLD
    }

    /** Reads a QGroundControl plan; the planned home position becomes item 0, as ArduPilot numbers its items. */
    fun importPlan(path: String): List<MissionItem> {
        val text = try {
            File(path).readText()
        } catch (e: IOException) {
            throw BelvavikException("FAILED_TO_OPEN_QGC_PLAN", e.message ?: path)
        }
        try {
            val mission = JsonParser.parseString(text).asJsonObject.getAsJsonObject("mission")
            val home = mission.getAsJsonArray("plannedHomePosition").map { it.asDouble }
            val planItems = mission.getAsJsonArray("items").map { it.asJsonObject }
            return listOf(missionItem(0, 0, 16, List(4) { Double.NaN } + home)) + planItems.mapIndexed { index, item ->
                if (item["type"]?.asString != "SimpleItem") throw IllegalArgumentException("unsupported item ${item["type"]}")
                val params = item.getAsJsonArray("params").map { if (it.isJsonNull) Double.NaN else it.asDouble }
                missionItem(index + 1, item["frame"].asInt, item["command"].asInt, params, item["autoContinue"]?.asBoolean ?: true)
            }
        } catch (e: RuntimeException) {
            throw BelvavikException("FAILED_TO_PARSE_QGC_PLAN", e.message ?: e.javaClass.simpleName)
        }
    }

    private fun missionItem(seq: Int, frame: Int, command: Int, p: List<Double>, autocontinue: Boolean = true) = MissionItem(
        seq, frame, command, if (seq == 0) 1 else 0, if (autocontinue) 1 else 0,
        p[0].toFloat(), p[1].toFloat(), p[2].toFloat(), p[3].toFloat(),
        (p[4] * 1e7).toInt(), (p[5] * 1e7).toInt(), p[6].toFloat(), 0,
    )
    // endregion

    // region payload
    fun pointGimbal(gimbalId: Int, rollDeg: Float, pitchDeg: Float, yawDeg: Float) {
        checkGimbal(gimbalId)
        gimbal = Gimbal.EulerAngle(rollDeg.coerceIn(-45f, 45f), pitchDeg.coerceIn(-90f, 30f), yawDeg.coerceIn(-180f, 180f))
    }

    fun checkGimbal(gimbalId: Int) {
        if (gimbalId != 0 && gimbalId != GIMBAL_COMPONENT_ID) throw BelvavikException("INVALID_ARGUMENT", "no gimbal $gimbalId")
    }

    fun takePhoto(componentId: Int) {
        if (componentId != 0 && componentId != CAMERA_COMPONENT_ID) throw BelvavikException("INVALID_ARGUMENT", "no camera $componentId")
    }
    // endregion

    // region parameters
    fun <T> readParam(name: String, type: Class<T>): T = synchronized(this) {
        checkConnected()
        val value = params[name] ?: throw BelvavikException("PARAM_NAME_NOT_FOUND", name)
        if (!type.isInstance(value)) throw BelvavikException("WRONG_TYPE", "$name is a ${value.javaClass.simpleName}")
        type.cast(value)
    }

    fun writeParam(name: String, value: Any) {
        val old = params[name] ?: throw BelvavikException("PARAM_NAME_NOT_FOUND", name)
        if (old.javaClass != value.javaClass) throw BelvavikException("WRONG_TYPE", "$name is a ${old.javaClass.simpleName}")
        params[name] = value
    }

    fun allParams() = synchronized(this) {
        checkConnected()
        Param.AllParams(
            params.mapNotNull { (name, value) -> (value as? Int)?.let { Param.IntParam(name, it) } },
            params.mapNotNull { (name, value) -> (value as? Float)?.let { Param.FloatParam(name, it) } },
            params.mapNotNull { (name, value) -> (value as? String)?.let { Param.CustomParam(name, it) } },
        )
    }
    // endregion

    // region MAVLink messages
    /** Puts [message] on the link; a COMMAND_LONG for this vehicle is run and answered with a COMMAND_ACK. */
    fun receive(message: MavlinkMessage) {
        val fields = try {
            JsonParser.parseString(message.fieldsJson).asJsonObject
        } catch (e: RuntimeException) {
            throw BelvavikException("INVALID_MESSAGE", e.message ?: message.fieldsJson)
        }
        messages.onNext(message)
        if (message.messageName != "COMMAND_LONG" || message.targetSystemId !in setOf(0, SYSTEM_ID)) return
        val command = fields["command"]?.asInt ?: throw BelvavikException("INVALID_FIELD", "command")
        val params = (1..7).map { fields["param$it"]?.asFloat ?: 0f }
        val result = runCommand(command, params)
        messages.onNext(
            MavlinkMessage(
                "COMMAND_ACK", SYSTEM_ID, AUTOPILOT_COMPONENT_ID, message.systemId, message.componentId,
                """{"command": $command, "result": $result, "target_system": ${message.systemId}, "target_component": ${message.componentId}}""",
            )
        )
    }

    private fun runCommand(command: Int, p: List<Float>): Int = when (command) {
        MAV_CMD_COMPONENT_ARM_DISARM -> if (p[0] == 1f) arm() else disarm(force = p[1] == FORCE_DISARM)
        // Only AUTO and LOITER are taken; any other custom mode is answered
        // MAV_RESULT_UNSUPPORTED, whereas ArduPilot Copter also switches to its other modes, such
        // as RTL or LAND.
        MAV_CMD_DO_SET_MODE -> when (p[1].toInt()) {
            MODE_AUTO -> if (items.isEmpty()) MAV_RESULT_DENIED else MAV_RESULT_ACCEPTED.also { startMission() }
            MODE_LOITER -> MAV_RESULT_ACCEPTED.also { missionRunning = false; flightMode = FlightMode.HOLD }
            else -> MAV_RESULT_UNSUPPORTED
        }
        MAV_CMD_PREFLIGHT_REBOOT_SHUTDOWN -> if (p[0] != 1f) MAV_RESULT_UNSUPPORTED else if (armed) MAV_RESULT_DENIED else reboot()
        // Checks the arguments and accepts, but changes no message rate, unlike ArduPilot, which
        // then sends the named message at the interval asked for.
        MAV_CMD_SET_MESSAGE_INTERVAL -> if (p[0] >= 0 && p[1] >= -1) MAV_RESULT_ACCEPTED else MAV_RESULT_DENIED
        else -> MAV_RESULT_UNSUPPORTED
    }

    /**
     * Checks only the GPS fix and the charge, whereas ArduPilot runs many more pre-arm checks,
     * such as on the compass, the RC input and the EKF, before it arms.
     */
    private fun arm(): Int {
        if (armed) return MAV_RESULT_ACCEPTED
        if (gpsInfo().fixType < FixType.FIX_3D) return MAV_RESULT_DENIED.also { say(StatusTextType.CRITICAL, "PreArm: Need 3D Fix") }
        if (batteryPercent <= MIN_ARMING_BATTERY) return MAV_RESULT_DENIED.also { say(StatusTextType.CRITICAL, "PreArm: Battery low") }
        armed = true
        homeLatitude = latitude
        homeLongitude = longitude
        say(StatusTextType.INFO, "Arming motors")
        return MAV_RESULT_ACCEPTED
    }

    private fun disarm(force: Boolean): Int {
        if (inAir && !force) return MAV_RESULT_DENIED
        if (armed) say(StatusTextType.INFO, "Disarming motors")
        armed = false
        inAir = false
        takeoffAt = null
        altitude = 0f
        return MAV_RESULT_ACCEPTED
    }

    private fun reboot(): Int {
        say(StatusTextType.WARNING, "Rebooting")
        connected = false
        Schedulers.computation().scheduleDirect({
            synchronized(this) {
                connected = true
                bootedAt = now()
            }
        }, REBOOT_MS, TimeUnit.MILLISECONDS)
        return MAV_RESULT_ACCEPTED
    }
    // endregion

    @Synchronized
    private fun tick() {
        if (!connected) return
        val before = Triple(latitude, longitude, altitude)
        if (missionRunning && armed && flightMode == FlightMode.MISSION) flyMission()
        val seconds = TICK_MS / 1000f
        velocity = Telemetry.VelocityNed(
            ((latitude - before.first) * M_PER_DEG / seconds).toFloat(),
            ((longitude - before.second) * M_PER_DEG * cos(Math.toRadians(latitude)) / seconds).toFloat(),
            (before.third - altitude) / seconds,
        )
        if (!armed) return
        val charge = batteryPercent
        batteryPercent = (batteryPercent - if (inAir) 0.02f else 0.002f).coerceAtLeast(0f)
        if (charge >= LOW_BATTERY && batteryPercent < LOW_BATTERY) say(StatusTextType.WARNING, "Battery low")
    }

    private fun flyMission() {
        if (!inAir) {
            inAir = true
            takeoffAt = now()
        }
        val item = items[currentItem]
        itemTicks++
        val (startLat, startLon, startAlt) = itemStart
        val target = when {
            // RTL flies straight home at the altitude held when the item began and ignores
            // RTL_ALT, unlike ArduPilot, which first climbs to RTL_ALT when lower and then
            // descends to land.
            item.command == MAV_CMD_NAV_RETURN_TO_LAUNCH -> Triple(homeLatitude, homeLongitude, startAlt)
            item.command in NAV_COMMANDS && (item.x != 0 || item.y != 0) ->
                Triple(item.x / 1e7, item.y / 1e7, if (item.frame == 0) item.z - HOME_AMSL else item.z)
            item.command == MAV_CMD_NAV_TAKEOFF -> Triple(startLat, startLon, item.z)
            else -> null
        }
        // An item takes at least a second; flying to a position takes as long as the cruise speed needs.
        var ticksNeeded = MIN_TICKS_PER_ITEM
        if (target != null) {
            val horizontal = metersBetween(startLat, startLon, target.first, target.second)
            val distance = hypot(horizontal, (target.third - startAlt).toDouble())
            ticksNeeded = maxOf(ticksNeeded, ceil(distance / CRUISE_SPEED_MS / (TICK_MS / 1000.0)).toInt())
            val share = itemTicks.coerceAtMost(ticksNeeded).toDouble() / ticksNeeded
            latitude = startLat + (target.first - startLat) * share
            longitude = startLon + (target.second - startLon) * share
            altitude = (startAlt + (target.third - startAlt) * share).toFloat()
            if (horizontal > 0.5) {
                headingDeg = (Math.toDegrees(atan2((target.second - startLon) * cos(Math.toRadians(startLat)), target.first - startLat)) + 360) % 360
            }
        }
        if (itemTicks < ticksNeeded) return
        // The copter disarms at once and disarm sets the altitude to 0 with no descent, whereas
        // ArduPilot descends and disarms only after touchdown.
        if (item.command == MAV_CMD_NAV_LAND || item.command == MAV_CMD_NAV_RETURN_TO_LAUNCH) disarm(force = true)
        say(StatusTextType.INFO, "Reached command #$currentItem")
        beginItem(currentItem + 1)
        if (currentItem == items.size) {
            missionRunning = false
            say(StatusTextType.INFO, "Mission: complete")
        }
    }

    private fun say(type: StatusTextType, text: String) = statusTexts.onNext(Telemetry.StatusText(type, text))

    private fun metersBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double) =
        hypot((lat2 - lat1) * M_PER_DEG, (lon2 - lon1) * M_PER_DEG * cos(Math.toRadians(lat1)))

    private fun now() = java.lang.System.currentTimeMillis()

    companion object {
        const val SYSTEM_ID = 1
        const val AUTOPILOT_COMPONENT_ID = 1
        const val CAMERA_COMPONENT_ID = 100
        const val GIMBAL_COMPONENT_ID = 154
        private const val TICK_MS = 200L
        private const val MIN_TICKS_PER_ITEM = 5
        private const val CRUISE_SPEED_MS = 10.0
        private const val REBOOT_MS = 3_000L
        /** Where the copter boots, like a simulator's home setting: property `belvavik.home` = "latitude,longitude,altitude AMSL". */
        private val HOME get() = (java.lang.System.getProperty("belvavik.home") ?: "47.3977,8.5456,488").split(",").map(String::toDouble)
        private val HOME_LAT get() = HOME[0]
        private val HOME_LON get() = HOME[1]
        private val HOME_AMSL get() = HOME[2].toFloat()
        private const val CELLS = 3
        private const val MIN_ARMING_BATTERY = 10f
        private const val LOW_BATTERY = 20f
        private const val M_PER_DEG = 111_320.0

        private const val MAV_CMD_NAV_RETURN_TO_LAUNCH = 20
        private const val MAV_CMD_NAV_LAND = 21
        private const val MAV_CMD_NAV_TAKEOFF = 22
        private val NAV_COMMANDS = 16..95
        private const val MAV_CMD_DO_SET_MODE = 176
        private const val MAV_CMD_PREFLIGHT_REBOOT_SHUTDOWN = 246
        private const val MAV_CMD_COMPONENT_ARM_DISARM = 400
        private const val MAV_CMD_SET_MESSAGE_INTERVAL = 511
        private const val FORCE_DISARM = 21196f
        private const val MODE_AUTO = 3
        private const val MODE_LOITER = 5
        private const val MAV_RESULT_ACCEPTED = 0
        private const val MAV_RESULT_DENIED = 2
        private const val MAV_RESULT_UNSUPPORTED = 3
    }
}
