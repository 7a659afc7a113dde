/*
 * Models the calibration mode choices as a closed hierarchy, each carrying three string resource
 * ids: a stored setting value, a display name and a summary. AskEveryTime extends the base
 * directly, while Manual, AutomaticAltitude and FullyAutomatic extend Selectable. The companion
 * exposes both groups as fixed-order lists.
 */
package ch.linia.liniaair.settings

import androidx.annotation.StringRes
import ch.linia.liniaair.R

sealed class CalibrationMode(
    @StringRes val settingValueResId: Int,
    @StringRes val nameResId: Int,
    @StringRes val summaryResId: Int,
) {
    data object AskEveryTime : CalibrationMode(
        R.string.settings_calibration_mode_value_ask_every_time,
        R.string.calibration_mode_name_ask_every_time,
        R.string.settings_calibration_mode_summary_ask_every_time,
    )

    /**
     * Code typed on Selectable can then reject AskEveryTime at compile time.
     */
    sealed class Selectable(
        @StringRes settingValueResId: Int,
        @StringRes nameResId: Int,
        @StringRes summaryResId: Int,
    ) : CalibrationMode(settingValueResId, nameResId, summaryResId)

    data object Manual : Selectable(
        R.string.settings_calibration_mode_value_manual,
        R.string.calibration_mode_name_manual,
        R.string.settings_calibration_mode_summary_manual,
    )

    data object AutomaticAltitude : Selectable(
        R.string.settings_calibration_mode_value_automatic_altitude,
        R.string.calibration_mode_name_automatic_altitude,
        R.string.settings_calibration_mode_summary_automatic_altitude,
    )

    data object FullyAutomatic : Selectable(
        R.string.settings_calibration_mode_value_fully_automatic,
        R.string.calibration_mode_name_fully_automatic,
        R.string.settings_calibration_mode_summary_fully_automatic,
    )

    companion object {
        /**
         * These lists are written by hand, so a new subclass must be added here too; callers see
         * modes in this order.
         */
        val allModes: List<CalibrationMode> =
            listOf(
                AskEveryTime,
                Manual,
                AutomaticAltitude,
                FullyAutomatic,
            )

        /**
         * Holds allModes minus AskEveryTime, in the same order.
         */
        val selectableModes: List<Selectable> =
            listOf(
                Manual,
                AutomaticAltitude,
                FullyAutomatic,
            )
    }
}
