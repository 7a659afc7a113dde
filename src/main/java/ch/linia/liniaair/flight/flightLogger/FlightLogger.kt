/*
 * Writes a per-flight text log for drone missions. initLogfile picks a folder and file name from
 * the first mission's owner, line and name, or from a manual-flight fallback, and then writes a
 * header of app, drone, project, mission and settings entries. Every entry goes through log, which
 * switches to the IO dispatcher and passes a tag, a message and an optional throwable to
 * logInternal. Subclasses supply the drone-specific entries and the periodic parameter logging.
 * The logFile field is the shared state: initLogfile must set it before plan files, calibration
 * JSON or calibration bitmaps can be saved next to the log.
 */
package ch.linia.liniaair.flight.flightLogger

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.preference.PreferenceManager

import ch.linia.liniaair.R
import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.LiniaAirErrorType
import ch.linia.liniaair.data.createFolder
import ch.linia.liniaair.data.rootFlightLogFolderAbsPath
import ch.linia.liniaair.data.rootFlightMissionFileAbsPath
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManager
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.Point

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * ioDispatcher is used for all writes. applicationScope runs work that outlives its caller, such
 * as fire-and-forget entries and the parameter-logging job.
 */
abstract class FlightLogger(
    private val ioDispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
    private val context: Context,
    private val locationState: LocationState,
    private val droneManager: DroneManager,
    private val settingsCheckUtil: SettingsCheckUtil,
) {

    /**
     * Suffix added to the copied mission file's name in logPlanFile; each subclass chooses its
     * own.
     */
    protected abstract val planFileLogExtension: String
    /**
     * Holds the running parameter-logging job, or null. It is replaced on mission start and is
     * cancelled and cleared on mission end or stop, so at most one such job runs at a time.
     */
    private var droneParamsLog: Job? = null
    private val CAMERA_CALIBRATION_LOG_EXTENSION = ".focus_calibration.json.log"

    /**
     * Only createFile sets this, and only when createNewFile does not throw. If creation fails it
     * keeps its previous value, null at first, and then logPlanFile and saveCalibrationBitmap
     * return without writing anything.
     */
    internal var logFile: File? = null
    protected val MISSION_EVENT_LABEL = "missionEvent"
    /**
     * Besides tagging the entry, this label makes log attach a FlightLogError when the caller
     * gives no throwable.
     */
    internal val ERROR_LABEL = "ERROR"
    internal val WARNING_LABEL = "WARNING"
    internal val INFO_LABEL = "INFO"
    private val USER_NOTE_LABEL = "userNote"
    private val USER_INTERACTION_LABEL = "userInteraction"
    protected val VERSION_LABEL = "CONFIG"
    internal val DRONE_LABEL = "drone"
    private val CONTROLLER_LABEL = "controller"
    protected val SETTINGS_LABEL = "settings"

    /**
     * Creates the file before writing any entry, so that logFile is already set when the header
     * entries below are written.
     */
    open suspend fun initLogfile(missions: List<MissionWrapper>) {
        // With no missions, the file goes under the manual-flight fallback folder.
        if (missions.isEmpty()) {
            createFile(null)
        }else {
            val firstMission = missions.first()
            when(firstMission) {
                is MissionV1Wrapper -> {
                    // Version 1 missions take owner and line from the first waypoint, so such a
                    // mission needs at least one waypoint; first() throws NoSuchElementException
                    // on an empty list.
                    val missionParameters = firstMission.mission.waypoints.first().parameters
                    createFile(LogFileIdentifier(missionParameters.owner, missionParameters.line, firstMission.mission.name))
                }
                is MissionV2Wrapper -> {
                    val metadata = firstMission.missionV2.metadata
                    // A version 2 mission without metadata falls back to the same manual path and
                    // file name as an empty mission list.
                    createFile(if (metadata != null) LogFileIdentifier(metadata.owner, metadata.line, firstMission.missionV2.name) else null)

                }
            }
        }
        logAppVersion()
        logDroneVersions()
        // Only the first mission's project name is logged, and only when it is not null.
        when(val mission = missions.firstOrNull()) {
            is MissionV1Wrapper -> {
                mission.mission.projectName?.let { logProjectName(it) }
            }

            is MissionV2Wrapper -> {
                mission.missionV2.projectName?.let { logProjectName(it) }
            }

            null -> {}
        }
        logMissionNames(missions)
        logDroneName()
        logDroneHomeLocation()
        logDronePosition()
        logDroneState()
        logMissionSelectionSettings()
        logDroneSettings()
        // coroutineScope waits for the child it launches, so this call, and therefore initLogfile,
        // returns only when logTenSecondLoop completes.
        logAllTenSeconds()
    }

    /**
     * Names the owner and line folders and the mission part of the log file name.
     */
    data class LogFileIdentifier(val owner: String, val line: String, val missionName: String)

    /**
     * Builds the path root/owner/line/day/timePrefix_missionName.log, with the day and time taken
     * in UTC.
     */
    private fun createFile(logFileIdentifier: LogFileIdentifier?) {
        val (owner, line, missionName) = if (logFileIdentifier == null) {
            Triple(null, "manualflightlogs", "no_mission_selected")
        } else {
            Triple(logFileIdentifier.owner, logFileIdentifier.line, logFileIdentifier.missionName)
        }
        /**
         * listOfNotNull drops a null owner. The manual case therefore gives
         * root/manualflightlogs/<yyyyMMdd>/<yyyyMMdd'T'HHmmss'Z'>_no_mission_selected.log, with no
         * owner level.
         */
        val missionFolderAbsPath = listOfNotNull(
            rootFlightLogFolderAbsPath(context), owner, line, getDayString()
        ).joinToString(File.separator)
        val file = File(missionFolderAbsPath, "${getTimeFilePrefix()}_$missionName.log")
        /**
         * The day folder may not exist yet. It must be created first because createNewFile does
         * not create parent folders and throws IOException when they are missing.
         */
        file.parent?.run { createFolder(this) }
        try {
            // For a file that already exists, createNewFile returns false without throwing, and
            // logFile is still set to that file.
            file.createNewFile()
            logFile = file
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Writes two settings entries. The second reads a boolean preference with a default of false
     * and prints it as "true" or "false".
     */
    suspend fun logMissionSelectionSettings() {
        log(
            SETTINGS_LABEL,
            "Reverse span: ${settingsCheckUtil.getReverseSpanPreference()}"
        )
        log(
            SETTINGS_LABEL,
            "Return to calibration mast: ${
                getSettingsForKey(
                    R.string.settings_auto_select_return_to_calibration_mast_key,
                    false,
                    false
                )
            }"
        )
    }

    /**
     * Writes the waypoint entry, its target position, the offset from the current drone location
     * when both are known, and then a drone position entry.
     */
    suspend fun logWaypointReached(
        missionName: String?,
        waypointName: String?,
        waypointLocation: Point?,
        droneCurrentWaypointIndex: Int
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Reached Waypoint $missionName - $waypointName - drone event $droneCurrentWaypointIndex"
        )
        log(MISSION_EVENT_LABEL,
            "Waypoint Position: ${waypointLocation?.latitude}/${waypointLocation?.longitude}/${waypointLocation?.altitude}"
        )
        // Reads a snapshot of the drone location; a null value replaces the offset line with a
        // notice.
        val droneLocation = locationState.droneLocation.value
        if (droneLocation == null) {
            log(MISSION_EVENT_LABEL, "Drone location null")
        } else if (waypointLocation != null) {
            // Offset is waypoint minus drone for each axis. For example, a waypoint latitude of
            // 47.0 and a drone latitude of 46.9999 give about 0.0001. A null waypoint skips this
            // line without any notice.
            log(
                MISSION_EVENT_LABEL,
                "Position Offset: ${waypointLocation.latitude - droneLocation.latitude}/${waypointLocation.longitude - droneLocation.longitude}/${waypointLocation.altitude - droneLocation.altitude}"
            )
        }
        logDronePosition()
    }

    /**
     * Unlike logWaypointReached, this writes no offset; the location value only decides whether
     * the null notice is written.
     */
    suspend fun logMissionFinishedEmptyMapping(
        missionName: String?,
        droneCurrentWaypointIndex: Int
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Reached Waypoint without drone waypoint mapping in or after $missionName so marking it as done - drone event $droneCurrentWaypointIndex"
        )
        val droneLocation = locationState.droneLocation.value
        if (droneLocation == null) {
            log(MISSION_EVENT_LABEL, "Drone location null")
        }
        logDronePosition()
    }

    /**
     * Writes three CONFIG entries whose values are literals in this method.
     */
    private suspend fun logAppVersion() {
        log(VERSION_LABEL, "Version Name: 5.10.0")
        log(VERSION_LABEL, "Version Code: 1101")
        log(VERSION_LABEL, "Build Type: release")
    }

    abstract suspend fun logDroneVersions()

    /**
     * first() suspends until flightTime emits, so the landed entry waits for that value.
     */
    suspend fun logLanded() {
        val flightTime = droneManager.flightTime.first()
        log(
            DRONE_LABEL,
            "Drone landed after $flightTime seconds."
        )
        logDronePosition()
        logDroneState()
    }

    /**
     * Uses first() on the home location flow, while logDroneHomeLocation reads its current value.
     * A null home prints as "null/null".
     */
    suspend fun logGoingHome() {
        val droneHomeLocation = locationState.droneHomeLocation.first()
        log(
            DRONE_LABEL,
            "Drone is going to Homelocation: ${droneHomeLocation?.latitude}/${droneHomeLocation?.longitude}"
        )
        logDronePosition()
        logDroneState()
    }

    abstract suspend fun logDronePosition()

    /**
     * Reads the current location and heading snapshots; missing values print as "null".
     */
    suspend fun logDroneCurrentLocation() {
        val droneLocation = locationState.droneLocation.value
        val droneLocationAngle = locationState.droneHeading.value

        log(
            DRONE_LABEL,
            "Current Location: ${droneLocation?.latitude}/${droneLocation?.longitude}/${droneLocation?.altitude} with Yaw/Heading ${droneLocationAngle}"
        )
    }

    /**
     * Same format as the drone location but without a heading, under the controller tag.
     */
    internal suspend fun logControllerPosition() {
        val controllerLocation = locationState.controllerLocation.value
        log(
            CONTROLLER_LABEL,
            "Current Location: ${controllerLocation?.latitude}/${controllerLocation?.longitude}/${controllerLocation?.altitude}"
        )
    }

    private suspend fun logDroneHomeLocation() {
        val droneHomeLocation = locationState.droneHomeLocation.value
        log(
            DRONE_LABEL,
            "Home Location: ${droneHomeLocation?.latitude}/${droneHomeLocation?.longitude}/${droneHomeLocation?.altitude}"
        )
    }

    private suspend fun logProjectName(projectName: String) {
        log(SETTINGS_LABEL, "Project Name: $projectName")
    }

    /**
     * The calibration offset is printed using its own toString, followed by a drone position
     * entry.
     */
    suspend fun logPositionCalibration(
        missionId: String?,
        calibrationLocation: CalibrationPoint?,
        calibrationOffset: CalibrationOffset?
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Calibration Point: mission: $missionId${calibrationLocation?.latitude}/${calibrationLocation?.longitude}/${calibrationLocation?.altitude}"
        )
        log(MISSION_EVENT_LABEL, "Position Calibration Offset: $calibrationOffset")
        logDronePosition()
    }

    abstract suspend fun logAltitudeCalibration(
        missionId: String?,
        missionAltitude: Double?,
        droneAltitude: Double
    )

    suspend fun logNewMedia(
        fileName: String?,
        missionName: String?,
        waypointName: String?,
        droneCurrentWaypointIndex: Int
    ) {
        log(
            MISSION_EVENT_LABEL,
            "New Media: $fileName at Waypoint: $missionName - $waypointName#$droneCurrentWaypointIndex"
        )
        logDronePosition()
    }

    /**
     * Uses the same waypoint format as logNewMedia to mark where the photo interval starts.
     */
    suspend fun logStartInterval(
        missionName: String?,
        waypointName: String?,
        droneCurrentWaypointIndex: Int
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Start Photo Interval at Waypoint: $missionName - $waypointName#$droneCurrentWaypointIndex"
        )
        logDronePosition()
    }

    /**
     * Counterpart of logStartInterval, using the same format.
     */
    suspend fun logStopInterval(
        missionName: String?,
        waypointName: String?,
        droneCurrentWaypointIndex: Int
    ) {
        log(
            MISSION_EVENT_LABEL,
            "Stop Photo Interval at Waypoint: $missionName - $waypointName#$droneCurrentWaypointIndex"
        )
        logDronePosition()
    }

    suspend fun logMissionProgress(missionName: String?, currentItem: Int, totalItems: Int) {
        log(
            MISSION_EVENT_LABEL,
            "Mission Progress: $missionName, $currentItem, $totalItems"
        )
    }

    suspend fun logMissionNoUnexpectedFinish(missionName: String?) {
        log(
            MISSION_EVENT_LABEL,
             "Mission $missionName marked as finished because we did not see an error or manual abort"
        )
    }

    /**
     * Builds one entry listing the names in order, each followed by "; ". Missions A and B give
     * "Starting Missions: A; B; ".
     */
    private suspend fun logMissionNames(missions: List<MissionWrapper>) {
        var missionNamesString = "Starting Missions: "
        if (missions.isEmpty()) {
            missionNamesString = "Starting Missions: No Missions selected"
        }else {
            missions.forEach { missionWithSettings ->
                missionNamesString += when(missionWithSettings) {
                    is MissionV1Wrapper -> missionWithSettings.mission.name
                    is MissionV2Wrapper -> missionWithSettings.missionV2.name
                }
                missionNamesString += "; "
            }
        }
        log(MISSION_EVENT_LABEL, missionNamesString)
    }

    /**
     * Chooses the entry level from the error's type. Only ERROR passes the error itself as the
     * throwable; the other two levels log just its string form.
     */
    suspend fun logLiniaAirError(liniaAirError: LiniaAirError) {
        when (liniaAirError.liniaAirErrorType) {
            LiniaAirErrorType.ERROR -> logError(liniaAirError.toString(), liniaAirError)
            LiniaAirErrorType.WARNING -> logWarning(liniaAirError.toString())
            LiniaAirErrorType.INFO -> logInfo(liniaAirError.toString())
        }
    }

    suspend fun logMissionEvent(eventName: String?) {
        log(
            MISSION_EVENT_LABEL,
            "$eventName Mission triggered"
        )
    }

    suspend fun logMissionUploadStarted() {
        log(MISSION_EVENT_LABEL, "Mission upload started")
    }

    /**
     * The start entry is written before the background parameter job is launched.
     */
    suspend fun logMissionStarted() {
        log(MISSION_EVENT_LABEL, "Mission started")
        startLoggingDroneParams()
    }

    /**
     * Ending and stopping both cancel the parameter job; they differ only in the entry text.
     */
    suspend fun logMissionEnded() {
        log(MISSION_EVENT_LABEL, "Mission ended")
        stopLoggingDroneParams()
    }

    suspend fun logMissionStopped() {
        log(MISSION_EVENT_LABEL, "Mission stopped")
        stopLoggingDroneParams()
    }

    /**
     * Cancelling any previous job first keeps a second start from leaving two parameter loops
     * running.
     */
    private fun startLoggingDroneParams() {
        droneParamsLog?.cancel()
        droneParamsLog = applicationScope.launch {
            logDroneParams()
        }
    }

    private fun stopLoggingDroneParams() {
        droneParamsLog?.cancel()
        droneParamsLog = null
    }

    /**
     * Runs in applicationScope from startLoggingDroneParams, so an override may loop until the job
     * is cancelled.
     */
    protected open suspend fun logDroneParams() {
        // Does nothing by default; subclasses may override
    }

    suspend fun logInfo(message: String) {
        log(INFO_LABEL, message)
    }

    suspend fun logWarning(message: String) {
        log(WARNING_LABEL, message)
    }

    suspend fun logError(message: String) {
        log(ERROR_LABEL, message)
    }

    suspend fun logError(message: String, exception: Throwable) {
        log(ERROR_LABEL, message, exception)
    }

    /**
     * Returns at once and writes the entry later in applicationScope, so code that is not a
     * suspend function can log. The other async variants below work the same way.
     */
    fun asyncLogError(message: String, exception: Throwable) {
        applicationScope.launch {
            logError(message, exception)
        }
    }

    fun asyncLogError(message: String) {
        applicationScope.launch {
            logError(message)
        }
    }

    fun asyncLogWarning(message: String) {
        applicationScope.launch {
            logWarning(message)
        }
    }

    fun asyncLogInfo(message: String) {
        applicationScope.launch {
            logInfo(message)
        }
    }

    /**
     * Logs the text from formatBelvavikException at ERROR level, with the throwable attached.
     */
    suspend fun logBelvavikException(throwable: Throwable, operationContext: String) {
        logError(formatBelvavikException(throwable, operationContext), throwable)
    }

    /**
     * Every entry passes through here; the write itself always runs on ioDispatcher.
     */
    suspend fun log(tag: String, msg: String, throwable: Throwable? = null) {
        withContext(ioDispatcher) {
            // When no throwable is given, an ERROR entry gets a new FlightLogError built from the
            // message; other tags get null. The caller's own throwable is passed separately as the
            // last argument.
            logInternal(tag, msg, throwable ?: if (tag == ERROR_LABEL) FlightLogError(msg) else null, throwable)
        }
    }

    private suspend fun logAllTenSeconds() = coroutineScope {
        launch {
            logTenSecondLoop()
        }
    }

    /**
     * Timestamp in UTC with milliseconds, for example a value shaped like yyyy-MM-dd HH:mm:ss.SSS.
     */
    internal fun getTimeString(): String {
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        return sdf.format(Date())
    }

    /**
     * Compact UTC stamp used as the file name prefix. The quoted T and Z are literal characters.
     */
    private fun getTimeFilePrefix(): String {
        val sdf =
            SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        return sdf.format(Date())
    }

    /**
     * UTC day folder name. The day and the prefix come from separate Date() calls, so around
     * midnight they can name different days.
     */
    private fun getDayString(): String {
        val sdf =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        return sdf.format(Date())
    }

    /**
     * Quotes the note text, followed by the mission and waypoint names; a null note prints as
     * "null" inside the quotes.
     */
    suspend fun logUserNote(
        note: String?,
        missionName: String?,
        waypointName: String?
    ) {
        log(
            USER_NOTE_LABEL,
            "\"$note\" - At $missionName - $waypointName"
        )
        logDronePosition()
    }

    /**
     * The state is written using the text returned by describe.
     */
    suspend fun logFlightMissionState(flightMissionState: FlightMissionState) {
        log(
            MISSION_EVENT_LABEL,
            "Flight state: ${describe(flightMissionState)}"
        )
    }

    suspend fun logUserInteraction(message: String) {
        log(USER_INTERACTION_LABEL, message)
    }

    suspend fun logDialogPresented(title: String?) {
        log(
            USER_INTERACTION_LABEL,
            "Dialog \"$title\" presented"
        )
    }

    suspend fun logFlightMode(flightMode: String?) {
        log(
            DRONE_LABEL,
            "Flight Mode: $flightMode"
        )
        logDronePosition()
    }

    /**
     * firstOrNull takes the first battery value; a null result prints as "unknown%".
     */
    internal open suspend fun logDroneState() {
        val batteryPercentage = droneManager.batteryPercentage.firstOrNull()
        log(
            DRONE_LABEL,
            "Drone Battery charge remaining: ${batteryPercentage ?: "unknown"}%"
        )
    }

    /**
     * Copies the calibration JSON and the mission file next to the log as <logName>_<label> plus
     * each suffix. Does nothing when no log file exists yet.
     */
    suspend fun logPlanFile(label: String) {
        withContext(ioDispatcher) {
            // A local copy lets the null check smart-cast and keeps one file for the rest of the
            // block.
            val logFile = logFile
            if (logFile == null) {
                Timber.d("Cannot save plan file: log file has not been initiated yet")
                return@withContext
            }

            val logBaseName = "${logFile.nameWithoutExtension}_$label"
            // Runs before the mission-file check, so the calibration JSON is saved even when there
            // is no mission file.
            logCameraCalibrationFile(File(logFile.parent, logBaseName + CAMERA_CALIBRATION_LOG_EXTENSION))

            val planFile = File(rootFlightMissionFileAbsPath(context))
            if (!planFile.exists()) {
                Timber.d("Cannot save plan file: mission file does not exist")
                return@withContext
            }

            val logfilePath = File(logFile.parent, logBaseName + planFileLogExtension)
            // overwrite replaces an earlier copy with the same label. A failure goes only to
            // Timber and adds no entry to the flight log.
            try {
                planFile.copyTo(logfilePath, overwrite = true)

                Timber.d("Saved plan file: ${logfilePath.absolutePath}")

                val parentFolderName = logfilePath.parentFile?.name
                log(
                    MISSION_EVENT_LABEL,
                    "Plan file saved: ${parentFolderName}/${logfilePath.name}"
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to save plan file")
            }
        }
    }

    /**
     * Writes nothing unless the feature is enabled and a raw calibration JSON string exists. Write
     * failures are caught and go only to Timber.
     */
    private suspend fun logCameraCalibrationFile(destination: File) {
        if (!settingsCheckUtil.isRingValueFeatureEnabled()) {
            return
        }

        val calibrationJson = settingsCheckUtil.getRawCustomRingValueCameraCalibrationJson()
            ?: return

        try {
            destination.writeText(calibrationJson)

            Timber.d("Saved camera calibration file: ${destination.absolutePath}")

            val parentFolderName = destination.parentFile?.name
            log(
                MISSION_EVENT_LABEL,
                "Camera calibration file saved: ${parentFolderName}/${destination.name}"
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to save camera calibration file")
        }
    }

    /**
     * Saves <logName>-calibration-<name>.jpg at quality 80 next to the log. A null bitmap or a
     * missing log file makes this a silent no-op.
     */
    fun saveCalibrationBitmap(bitmap: Bitmap?, name: String) {
        val file = logFile
        if (bitmap == null || file == null) return
        val folder = file.parent
        var fileName = file.nameWithoutExtension
        fileName += "-calibration-$name.jpg"
        val targetFile = File(folder, fileName)
        // This is not a suspend function; the write blocks the calling thread, and errors from
        // opening or writing the stream propagate to the caller.
        FileOutputStream(targetFile).use { out ->
            drawCenterCrosshair(bitmap)
                .compress(Bitmap.CompressFormat.JPEG, 80, out)
        }
    }

    /**
     * key is a string resource id naming the preference. A missing string preference gives
     * "undefined"; booleans fall back to defaultBoolean and are returned as text.
     */
    protected fun getSettingsForKey(key: Int, isString: Boolean = true, defaultBoolean: Boolean = false): String {
        if (isString) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(key), "undefined") ?: "undefined"
        }

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(key), defaultBoolean).toString()
    }

    protected abstract suspend fun logDroneName()

    protected abstract suspend fun logDroneSettings()

    companion object {
        // Produces "ctx [class=a.B result=42 (Integer) | msg=boom | cause=IOException: closed]".
        // The result and cause parts appear only when available.
        fun formatBelvavikException(e: Throwable, operationContext: String): String = buildString {
            append(operationContext)
            append(" [class=")
            append(e.javaClass.name)

            // Reflection errors are swallowed here, so a failing getter only leaves out the result
            // part.
            runCatching {
                // Keeps public methods with no parameters whose lowercased name starts with "get"
                // and contains "code" or "result"; getClass and getMessage do not match.
                val getters = e.javaClass.methods.filter { m ->
                    val n = m.name.lowercase()
                    m.parameterCount == 0 && n.startsWith("get") && (n.contains("code") || n.contains("result"))
                }
                // Java's getMethods returns methods in no particular order, so with several
                // matching getters the one chosen is not fixed.
                val getter = getters.firstOrNull()
                val code = getter?.invoke(e)
                if (getter != null && code != null) {
                    append(" result=").append(code).append(" (").append(code.javaClass.simpleName).append(")")
                }
            }

            append(" | msg=").append(e.message)

            e.cause?.let { cause ->
                append(" | cause=").append(cause.javaClass.simpleName).append(": ").append(cause.message)
            }
            append("]")
        }

        /**
         * Returns a mutable copy of the given bitmap with a red crosshair drawn at its center
         */
        fun drawCenterCrosshair(bitmap: Bitmap): Bitmap {
            // The ARGB_8888 mutable copy can be drawn on while the caller's bitmap stays
            // unchanged.
            val bitmapWithCrosshair = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val minDimension = minOf(bitmapWithCrosshair.width, bitmapWithCrosshair.height).toFloat()
            val crosshairLengthToMinDimensionRatio = 0.04f
            val crosshairWidthToMinDimensionRatio = 0.002f

            // For a 1000x800 image: min is 800, arm length 32, the gap is 32/4 = 8, thickness is
            // 1.6 rounded to 2, and the center is (500,400).
            val crosshairLengthGrid = (minDimension * crosshairLengthToMinDimensionRatio).roundToInt()
            // Gap left free around the center point
            val verticalSpace = maxOf(1, crosshairLengthGrid / 4)
            // Images under 250 pixels on their shorter side round the thickness to 0, which still
            // draws a 1-pixel line because of the +1 on the far edge. Below about 13 pixels the
            // arm length is 0 and the arms become empty rectangles.
            val thickness = (minDimension * crosshairWidthToMinDimensionRatio).roundToInt()

            val centerX = bitmapWithCrosshair.width / 2
            val centerY = bitmapWithCrosshair.height / 2

            val paint = Paint().apply {
                color = Color.RED
            }

            val canvas = Canvas(bitmapWithCrosshair)
            // Rect right and bottom edges are exclusive, hence the +1 on the far sides. In the
            // example this left arm covers x 468 to 491 and rows 398 to 402, which is five rows
            // centered on 400.
            canvas.drawRect(
                Rect(
                    centerX - crosshairLengthGrid,
                    centerY - thickness,
                    centerX - verticalSpace,
                    centerY + thickness + 1
                ),
                paint
            )

            // Right arm, mirrored: x 509 to 532 in the example. Together with the left arm it
            // leaves 492 to 508 free, symmetric around 500.
            canvas.drawRect(
                Rect(
                    centerX + verticalSpace + 1,
                    centerY - thickness,
                    centerX + crosshairLengthGrid + 1,
                    centerY + thickness + 1
                ),
                paint
            )

            // Upper arm uses the same geometry turned vertical, ending just before centerY minus
            // the gap.
            canvas.drawRect(
                Rect(
                    centerX - thickness,
                    centerY - crosshairLengthGrid,
                    centerX + thickness + 1,
                    centerY - verticalSpace
                ),
                paint
            )

            // Lower arm mirrors the upper one, starting one pixel past centerY plus the gap.
            canvas.drawRect(
                Rect(
                    centerX - thickness,
                    centerY + verticalSpace + 1,
                    centerX + thickness + 1,
                    centerY + crosshairLengthGrid + 1
                ),
                paint
            )

            return bitmapWithCrosshair
        }
    }

}
