/*
 * Reads and writes app settings in the default shared preferences and turns stored strings and
 * booleans into typed values: drone speeds, the MAVLink autopilot, RC-lost behavior, calibration
 * data and feature flags. Each accessor looks up its key through a string resource on every call
 * and caches nothing, so a read reflects the latest write. Numeric settings are stored as strings
 * and read through getDoublePreference, which falls back to a resource default and clamps the
 * value to a range. The custom ring value calibration is kept as JSON and converted with the
 * injected Jackson mapper.
 */
package ch.linia.liniaair.settings

import android.content.Context

import androidx.annotation.StringRes
import androidx.core.content.edit
import androidx.preference.PreferenceManager

import ch.linia.liniaair.R
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraSetupCalibrationDto
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteRcLostAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExitOnRcLost
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FinishAction
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import dagger.hilt.android.qualifiers.ApplicationContext

import java.math.BigDecimal

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange

import timber.log.Timber

@Singleton
class SettingsCheckUtil @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val jsonMapper: ObjectMapper = jacksonObjectMapper()
) {

    val isMavlinkCalibrationCheckDisabled: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_drone_mavlink_calibration_checks_disabled_key),
            false
        )

    val mavlinkAutopilotSoftware: MavLinkDroneSoftware
        get() {
            // The list preference stores the selected position as a string, so a missing or
            // non-numeric value becomes -1, which getOrNull below turns into null.
            val selectedAutopilotIndex = getPreferences()
                .getString(
                    applicationContext.getString(R.string.settings_drone_mavlink_autopilot_key),
                    "-1"
                )?.toIntOrNull() ?: -1

            // The index selects a name from the autopilot names array, and that name is compared
            // with the px4 and ardupilot strings. An unmatched or out-of-range selection falls
            // back to ArduPilot: for example, a stored "5" with a two-entry array gives null,
            // which gives ArduPilot.
            return when (applicationContext.resources.getStringArray(R.array.settings_drone_mavlink_autopilot_names)
                .getOrNull(selectedAutopilotIndex)) {
                applicationContext.getString(R.string.px4) -> MavLinkDroneSoftware.PX4
                applicationContext.getString(R.string.ardupilot) -> MavLinkDroneSoftware.ArduPilot
                else -> MavLinkDroneSoftware.ArduPilot
            }
        }

    val isMavlinkRateSettingDisabled: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_drone_mavlink_rates_disabled_key),
            false
        )

    fun getReverseSpanPreference(): Boolean {
        return getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_auto_select_reverse_span_key),
            false
        )
    }

    /**
     * The core-ktx edit block applies the change instead of committing it, so the disk write is
     * asynchronous, but reads in this process see the new value at once.
     */
    fun setReverseSpanPreference(useReverseSpanWithSplitFlightFBCheckbox: Boolean) {
        getPreferences().edit {
            putBoolean(
                applicationContext.getString(R.string.settings_auto_select_reverse_span_key),
                useReverseSpanWithSplitFlightFBCheckbox
            )
        }
    }

    val finishActionPreference: FinishAction
        get() {
            val finishActionString = getPreferences().getString(
                applicationContext.getString(R.string.settings_drone_finish_mission_action_key),
                null
            )

            // The stored string is matched against each enum literal, so a missing or unknown
            // value gives NO_ACTION.
            return FinishAction.entries.firstOrNull { finishActionString == it.literal }
                ?: FinishAction.NO_ACTION
        }

    /**
     * Stores the literal rather than the enum name, so that finishActionPreference can match it
     * back.
     */
    fun setFinishActionPreference(value: FinishAction) {
        getPreferences().edit {
            putString(
                applicationContext.getString(R.string.settings_drone_finish_mission_action_key),
                value.literal
            )
        }
    }

    fun getExitOnRcLostPreference(): ExitOnRcLost {
        // One key holds both choices, and any value other than GO_CONTINUE's literal, null
        // included, means the lost action is executed.
        return when (storedExitOnRcLostValue) {
            ExitOnRcLost.GO_CONTINUE.literal -> ExitOnRcLost.GO_CONTINUE
            else -> ExitOnRcLost.EXECUTE_LOST_ACTION
        }
    }

    fun getRcLostActionPreference(): ExecuteRcLostAction {
        // A stored value that matches no ExecuteRcLostAction literal, including null, gives HOVER.
        val rcLostActionString = storedExitOnRcLostValue
        return ExecuteRcLostAction.entries.firstOrNull { rcLostActionString == it.literal }
            ?: ExecuteRcLostAction.HOVER
    }

    fun setRcLostPreference(
        exitOnRcLost: ExitOnRcLost,
        rcLostAction: ExecuteRcLostAction = ExecuteRcLostAction.HOVER
    ) {
        getPreferences().edit {
            // With GO_CONTINUE, rcLostAction is not stored at all, so the single string under the
            // key encodes both the exit mode and the action.
            val valueToStore = when (exitOnRcLost) {
                ExitOnRcLost.GO_CONTINUE -> exitOnRcLost.literal
                ExitOnRcLost.EXECUTE_LOST_ACTION -> rcLostAction.literal
            }
            putString(
                applicationContext.getString(R.string.settings_drone_on_rc_lost_action_key),
                valueToStore
            )
        }
    }

    /**
     * Shared by getExitOnRcLostPreference and getRcLostActionPreference, which read the same key
     * in different ways.
     */
    private val storedExitOnRcLostValue: String?
        get() = getPreferences().getString(
            applicationContext.getString(R.string.settings_drone_on_rc_lost_action_key),
            null
        )

    fun isRingValueFeatureEnabled(): Boolean {
        return getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_ring_value_feature_enabled_key),
            false
        )
    }

    fun setRingValueFeatureEnabled(enabled: Boolean) {
        getPreferences().edit {
            putBoolean(
                applicationContext.getString(R.string.settings_ring_value_feature_enabled_key),
                enabled
            )
        }
    }

    val returnToCalibrationMastPreference: Boolean get() {
        return getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_auto_select_return_to_calibration_mast_key),
            false
        )
    }

    val mavlinkRotationSpeed: Double
        get() {
            return getDoublePreference(
                R.string.settings_mavlink_rotation_speed_key,
                R.string.settings_mavlink_rotation_speed_default,
                0.0..Double.POSITIVE_INFINITY
            )
        }

    fun getMaxSpeedPreference(): Double {
        return getDoublePreference(
            R.string.settings_drone_max_speed_key,
            R.string.settings_drone_max_speed_default_value,
            0.0..Double.POSITIVE_INFINITY
        )
    }

    /**
     * Stored as a string because getDoublePreference reads strings. BigDecimal.valueOf goes
     * through Double.toString, stripTrailingZeros drops the fraction zeros, and toPlainString
     * avoids exponent form: 10.0 becomes "10.0", then 1E+1, then "10", and 12.50 becomes "12.5".
     */
    fun setMaxSpeedPreference(value: Double) {
        getPreferences().edit {
            putString(
                applicationContext.getString(R.string.settings_drone_max_speed_key),
                BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
            )
        }
    }

    fun getMaxSpeedOutsideMissionsPreference(): Double {
        return getDoublePreference(
            R.string.settings_drone_max_speed_outside_missions_key,
            R.string.settings_drone_max_speed_outside_missions_default_value,
            0.0..Double.POSITIVE_INFINITY
        )
    }

    fun getMavlinkUsesRtk(): Boolean {
        return getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_mavlink_uses_rtk_key),
            false
        )
    }

    val mavlinkDelayBeforePhoto: Double
        get() {
            return getDoublePreference(
                R.string.settings_mavlink_delay_before_photo_key,
                R.string.settings_mavlink_delay_before_photo_default,
                0.0..Double.POSITIVE_INFINITY
            )
        }

    val mavlinkDelayAfterPhoto: Double
        get() {
            return getDoublePreference(
                R.string.settings_mavlink_delay_after_photo_key,
                R.string.settings_mavlink_delay_after_photo_default,
                0.0..Double.POSITIVE_INFINITY
            )
        }

    /**
     * The value is clamped to 0..180, so a stored "270" reads as 180.0 and a stored "-5" reads as
     * 0.0.
     */
    val mavlinkGimbalYawRange: Double
        get() {
            return getDoublePreference(
                R.string.settings_mavlink_gimbal_yaw_range_key,
                R.string.settings_mavlink_gimbal_yaw_range_default,
                0.0..180.0
            )
        }

    val mavlinkEnableMissionZoom: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_mavlink_enable_mission_zoom_key),
            false
        )

    val mavlinkEnableFocusPoint: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_mavlink_enable_focus_point_key),
            false
        )

    val mavlinkUseRelativeGimbalAdjustments: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_mavlink_relative_gimbal_key),
            false
        )

    val minimumRthHeight: Int
        get() {
            // The string is parsed to a double, infinity and NaN are dropped so that roundToInt
            // cannot throw, and the result is rounded to the nearest meter: "35.6" gives 36.
            val minimumHeightFloat = getPreferences().getString(
                applicationContext.getString(R.string.settings_drone_rth_minimum_key),
                null
            )?.toDoubleOrNull()?.takeIf { it.isFinite() }?.roundToInt()

            // The result is raised to at least 20 meters, so "12" gives 20, and a missing or
            // unparsable value also gives 20.
            return minimumHeightFloat?.coerceAtLeast(MINIMUM_RTH_HEIGHT_METERS) ?: MINIMUM_RTH_HEIGHT_METERS
        }

    fun getGroundToCameraOffsetInCentimeters(defaultInCentimeters: Double): Double {
        val offsetInCentimeters = getPreferences().getString(
            applicationContext.getString(R.string.settings_calibration_ground_to_camera_offset_key),
            null
        )?.toDoubleOrNull()?.takeIf { it.isFinite() }

        // Either the stored value or the caller's default is clamped to 0..100. A stored "150"
        // gives 100.0, and a missing key with a default of 12.5 gives 12.5.
        return (offsetInCentimeters ?: defaultInCentimeters).coerceIn(GROUND_TO_CAMERA_OFFSET_RANGE_CENTIMETERS)
    }

    fun getCalibrationMode(): CalibrationMode {
        val calibrationModeString = getPreferences().getString(
            applicationContext.getString(R.string.settings_calibration_mode_key),
            applicationContext.getString(R.string.settings_calibration_mode_default)
        )

        // Each mode's resource string is compared with the stored string, and a value matching no
        // mode gives AskEveryTime.
        return CalibrationMode.allModes.firstOrNull { applicationContext.getString(it.settingValueResId) == calibrationModeString }
            ?: CalibrationMode.AskEveryTime
    }

    fun getCustomRingValueCameraCalibration(): CustomCameraSetupCalibrationDto? {
        val jsonCalibration = getRawCustomRingValueCameraCalibrationJson()

        // Missing or blank JSON gives null without parsing.
        if (!jsonCalibration.isNullOrBlank()) {
            try {
                return jsonMapper.readValue(jsonCalibration, CustomCameraSetupCalibrationDto::class.java)
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse custom ring value camera calibration JSON")
            }
        }

        return null
    }

    /**
     * Returns the stored string as it is, without parsing.
     */
    fun getRawCustomRingValueCameraCalibrationJson(): String? {
        return getPreferences().getString(
            applicationContext.getString(R.string.settings_ring_value_custom_values_key),
            null
        )
    }

    fun deleteCustomRingValueCameraCalibration() {
        getPreferences().edit {
            remove(applicationContext.getString(R.string.settings_ring_value_custom_values_key))
        }
    }

    fun saveCustomRingValueCameraCalibration(cameraCalibration: CustomCameraSetupCalibrationDto) {
        // Serialization runs before the edit, so if it throws, the previous value is left
        // untouched.
        val rawCalibration = jsonMapper.writeValueAsString(cameraCalibration)
        getPreferences().edit {
            putString(applicationContext.getString(R.string.settings_ring_value_custom_values_key), rawCalibration)
        }
    }

    val isRomeoModeEnabled: Boolean
        get() = getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_romeo_mode_key),
            false
        )

    fun toggleRomeoMode(): Boolean {
        // The current value is read and its negation written, and the new state is returned so
        // callers need not read it again.
        val toggledValue = !isRomeoModeEnabled
        getPreferences().edit {
            putBoolean(applicationContext.getString(R.string.settings_romeo_mode_key), toggledValue)
        }
        return toggledValue
    }

    fun isDebugModeEnabled(): Boolean {
        return getPreferences().getBoolean(
            applicationContext.getString(R.string.settings_debug_mode_key),
            false
        )
    }

    fun toggleDebugMode(): Boolean {
        val toggledValue = !isDebugModeEnabled()
        getPreferences().edit {
            putBoolean(applicationContext.getString(R.string.settings_debug_mode_key), toggledValue)
        }
        return toggledValue
    }

    private fun getDoublePreference(
        @StringRes preferenceKey: Int,
        @StringRes defaultValue: Int,
        validRange: ClosedRange<Double>,
    ): Double {
        val defaultValueString = applicationContext.getString(defaultValue)
        val rawValue = getPreferences().getString(
            applicationContext.getString(preferenceKey),
            defaultValueString
        )
        return (rawValue?.toDoubleOrNull() ?: defaultValueString.toDouble()).coerceIn(validRange)
    }

    /**
     * Fetched again on every call rather than kept in a field.
     */
    private fun getPreferences() = PreferenceManager.getDefaultSharedPreferences(applicationContext)

    companion object {
        // The lower bound that minimumRthHeight applies and its fallback when nothing valid is
        // stored.
        const val MINIMUM_RTH_HEIGHT_METERS: Int = 20
        // The clamp range for getGroundToCameraOffsetInCentimeters, applied to both stored and
        // default values.
        val GROUND_TO_CAMERA_OFFSET_RANGE_CENTIMETERS: ClosedFloatingPointRange<Double> = 0.0..100.0
    }
}
