/*
 * Writes MAVLink drone data into the flight log through the log function inherited from
 * FlightLogger. The data covers status texts, firmware versions, app settings, a parameter dump
 * and flight modes. On construction it starts a coroutine in the application scope that forwards
 * each non-null status text from DroneManagerMAVLink. The overrides fill in FlightLogger hooks by
 * reading from the drone manager or from settings and turning the result into labelled lines.
 * Version and parameter reads await RxJava sources, rethrow cancellation and only warn through
 * Timber on other failures.
 */
package ch.linia.liniaair.flight.flightLogger

import android.content.Context
import ch.linia.liniaair.R
import ch.linia.liniaair.drone.LocationState
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.settings.SettingsCheckUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import io.belvavik.telemetry.Telemetry
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * Hilt keeps one instance per application component, so the init block starts only one status text
 * collector.
 */
@Singleton
class FlightLoggerMAVLink @Inject constructor(
    @ApplicationContext context: Context,
    ioDispatcher: CoroutineDispatcher,
    locationState: LocationState,
    private val droneManagerMAVLink: DroneManagerMAVLink,
    applicationCoroutineScope: CoroutineScope,
    settingsCheckUtil: SettingsCheckUtil,
) : FlightLogger(ioDispatcher, applicationCoroutineScope, context, locationState, droneManagerMAVLink, settingsCheckUtil) {

    /**
     * Label used only by logFlightMode.
     */
    private val FLIGHT_MODE_LABEL = "flightMode"
    internal val MAVLINK_STATUS_TEXT = "MAVLINK StatusText"

    override val planFileLogExtension = ".plan.log"

    init {
        // The collector lives in the application scope rather than a scope of its own, so it keeps
        // running until that scope is cancelled. For example, a type WARNING with text "Low
        // battery" becomes the line "WARNING: Low battery".
        applicationCoroutineScope.launch {
            droneManagerMAVLink.statusText
                .filterNotNull()
                .collect { state ->
                    log(MAVLINK_STATUS_TEXT, "${state.type}: ${state.text}")
                }
        }
    }

    override suspend fun logDronePosition() {
        logDroneCurrentLocation()
    }

    override suspend fun logDroneVersions() {
        // A null drone, info or version, or a failed await, ends the method before any line is
        // written. CancellationException is caught first and rethrown so coroutine cancellation
        // still propagates instead of being swallowed as a read failure.
        val version = try {
            droneManagerMAVLink.drone.value?.info?.version?.await()
        } catch (cancelException: CancellationException) {
            throw cancelException
        } catch (e: Exception) {
            Timber.w(e)
            return
        } ?: return
        // All three lines share VERSION_LABEL and are written in this order: flight software with
        // git hash and version type, then vendor version, then operating system version.
        log(
            VERSION_LABEL,
            "Flight software: Major ${version.flightSwMajor}, " +
                    "minor ${version.flightSwMinor}, patch ${version.flightSwPatch}, " +
                    "git ${version.flightSwGitHash}, type ${version.flightSwVersionType.name}"
        )
        log(
            VERSION_LABEL,
            "Flight software vendor: Major ${version.flightSwVendorMajor}, " +
                    "minor ${version.flightSwVendorMinor}, patch ${version.flightSwVendorPatch}"
        )
        log(
            VERSION_LABEL,
            "Operating system: Major ${version.osSwMajor}, " +
                    "minor ${version.osSwMinor}, patch ${version.osSwPatch}, " +
                    "git ${version.osSwGitHash}"
        )
    }

    override suspend fun logDroneName() {
        val droneSoftware = droneManagerMAVLink.fetchDroneSoftware()
        // The model text is fixed, and only the configured software name changes between drones.
        log(DRONE_LABEL, "Drone Model: MAVLink, configured with ${droneSoftware.name}")
    }

    override suspend fun logDroneSettings() {
        // Every setting is read through getSettingsForKey. The entries below that pass false as a
        // second argument use its two-argument form, and the rest use the one-argument form.
        log(
            SETTINGS_LABEL, "Max Speed: ${
                getSettingsForKey(
                    R.string.settings_drone_max_speed_key
                )
            }"
        )
        log(
            SETTINGS_LABEL, "Max Speed Outside Missions: ${
                getSettingsForKey(
                    R.string.settings_drone_max_speed_outside_missions_key
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLINK Livestream URI: ${
                getSettingsForKey(
                    R.string.settings_drone_mavlink_livestream_uri_key
                )
            }"
        )
        // Port and listen-IP settings are written together on one line.
        log(
            SETTINGS_LABEL, "MAVLink port: ${
                getSettingsForKey(
                    R.string.settings_drone_mavlink_port_key
                )
            }, listening to external IPs: ${
                getSettingsForKey(
                    R.string.settings_drone_mavlink_listen_ip_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Disabled rate setting: ${
                getSettingsForKey(
                    R.string.settings_drone_mavlink_rates_disabled_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Calibration checks disabled: ${
                getSettingsForKey(
                    R.string.settings_drone_mavlink_calibration_checks_disabled_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Uses RTK: ${
                getSettingsForKey(
                    R.string.settings_mavlink_uses_rtk_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Delay before photo: ${
                getSettingsForKey(
                    R.string.settings_mavlink_delay_before_photo_key
                )
            }"
        )

        log(
            SETTINGS_LABEL, "MAVLink: Delay after photo: ${
                getSettingsForKey(
                    R.string.settings_mavlink_delay_after_photo_key
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Enable mission zoom: ${
                getSettingsForKey(
                    R.string.settings_mavlink_enable_mission_zoom_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Enable focus point: ${
                getSettingsForKey(
                    R.string.settings_mavlink_enable_focus_point_key,
                    false
                )
            }"
        )
        log(
            SETTINGS_LABEL, "MAVLink: Use relative gimbal adjustments: ${
                getSettingsForKey(
                    R.string.settings_mavlink_relative_gimbal_key,
                    false
                )
            }"
        )
    }

    override suspend fun logAltitudeCalibration(
        missionId: String?,
        missionAltitude: Double?,
        droneAltitude: Double
    ) {
        // Altitude calibration is not logged for MAVLink drones
    }

    override suspend fun logDroneParams() {
        try {
            // If params or allParams is null, the method returns before building any text, so
            // nothing is logged.
            val params = droneManagerMAVLink.params?.allParams?.await() ?: return

            // Each group header is followed by name=value pairs, each ending with ", ". For
            // example, one integer param A=1 and no others gives "Integer Params: A=1, Float
            // Params: Custom Params: ".
            val paramsString = buildString {
                append("Integer Params: ")
                for (param in params.intParams) {
                    append("${param.name}=${param.value}, ")
                }
                append("Float Params: ")
                for (param in params.floatParams) {
                    append("${param.name}=${param.value}, ")
                }
                append("Custom Params: ")
                for (param in params.customParams) {
                    append("${param.name}=${param.value}, ")
                }
            }

            // The whole dump is a single log line, so its length grows with the number of
            // parameters.
            log(DRONE_LABEL, "All params: $paramsString")
        } catch (cancelException: CancellationException) {
            throw cancelException
        } catch (e: Exception) {
            // A failure reaches only Timber, and the flight log gets no params line.
            Timber.w(e,  "Failed to log drone parameters")
        }
    }

    /**
     * Public and not an override, so callers outside this class decide when modes are logged; each
     * mode is written by its enum name.
     */
    suspend fun logFlightMode(flightMode: Telemetry.FlightMode) {
        log(FLIGHT_MODE_LABEL, "Telemetry.FlightMode: ${flightMode.name}")
    }
}
