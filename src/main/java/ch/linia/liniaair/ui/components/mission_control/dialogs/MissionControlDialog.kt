package ch.linia.liniaair.ui.components.mission_control.dialogs

import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.flight.calibration.CalibrationState
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager
import ch.linia.liniaair.settings.CalibrationMode
import ch.linia.mission_converter.mission_model.common.MissionWithId

/**
 * The dialogs that the mission control screen can show to the pilot.
 */
sealed interface MissionControlDialog {
    /**
     * Whether an error that arrives while this dialog is shown replaces it. Every dialog gives way,
     * so the last error wins.
     */
    val showsError: Boolean get() = true

    /**
     * Dialogs that approve the flight as safe to fly.
     */
    sealed interface SafeToFlyApproval : MissionControlDialog

    /** No dialog is shown. */
    data object None : MissionControlDialog

    /** The mission has finished. */
    data object MissionFinished : MissionControlDialog

    /**
     * A dialog informing the pilot about a [LiniaAirError], given by [error].
     */
    data class Error(val error: LiniaAirError) : MissionControlDialog

    /**
     * A dialog suggesting corrected height limits with [message], the [suggestedGoHomeAltitude]
     * and the [suggestedMaxAltitude], and an optional [minimumMaxAltitude]. [pendingSafeToFly] is
     * an optional pending safe-to-fly approval.
     */
    data class HeightLimitCorrection(
        val message: String,
        val suggestedGoHomeAltitude: Int,
        val suggestedMaxAltitude: Int,
        val minimumMaxAltitude: Int? = null,
        val isApplying: Boolean = false,
        val pendingSafeToFly: SafeToFlyApproval? = null,
    ) : MissionControlDialog

    /**
     * A dialog warning the pilot about the [warnings] of the lidar calibration with the
     * [calibrationMission]. At least one warning is required.
     */
    data class LidarCalibrationWarning(
        val warnings: List<CalibrationState.Warning>,
        val calibrationMission: MissionWithId,
        val onlyAltitudeCalibration: Boolean,
    ) : MissionControlDialog {
        /**
         * Runs on every construction, copy() included, so no instance of this dialog can hold an
         * empty warning list.
         */
        init {
            // An empty list throws IllegalArgumentException with this message: listOf(warning)
            // passes, emptyList() throws. Callers must build this dialog only once they have at
            // least one warning, and use another dialog when there are none. The check runs only
            // at construction, so the list is not checked again later.
            require(warnings.isNotEmpty()) { "A warning dialog needs at least one warning" }
        }
    }

    /**
     * A dialog showing the lidar calibration [error] for the [calibrationMission].
     */
    data class LidarCalibrationError(
        val error: LiniaAirError.LidarCalibration,
        val calibrationMission: MissionWithId,
    ) : MissionControlDialog

    /**
     * A dialog asking the pilot to confirm the calibration point. [nearbyMissions] may be null.
     */
    data class CalibrationPointConfirmation(val nearbyMissions: List<MissionWithId>?) : MissionControlDialog

    /** A dialog showing a list of [nearbyMissions] and inquiring the pilot to select one of them. */
    data class CalibrationPointSelection(val nearbyMissions: List<MissionWithId>) : MissionControlDialog

    /** A dialog with instructions for the selected [calibrationMode]. */
    data class CalibrationInstructions(val calibrationMode: CalibrationMode.Selectable, val isLoading: Boolean = false) : MissionControlDialog

    /** A dialog inquiring the pilot to select a calibration mode. */
    object CalibrationModeSelection : MissionControlDialog

    /** An RTK warning before the calibration flight. */
    data object RtkWarningCalibrationFlight : MissionControlDialog

    /** An RTK warning before the mission flight. */
    data object RtkWarningMissionFlight : MissionControlDialog

    /**
     * A dialog for the lat/lng calibration flight after the altitude [calibration].
     */
    data class LatLngCalibrationFlight(val calibration: CalibrationState.AltitudeCalibrated) :
        MissionControlDialog

    /**
     * A safe-to-fly approval with the [suggestedMaxAltitude], the [suggestedGoHomeAltitude], an
     * optional [minimumMaxAltitude] and an optional [measuredLidarCalibration].
     */
    data class SafeToFly(
        val suggestedGoHomeAltitude: Int,
        val suggestedMaxAltitude: Int,
        val minimumMaxAltitude: Int? = null,
        val isApplying: Boolean = false,
        val measuredLidarCalibration: LidarBasedCalibrationManager.MeasuredCalibration? = null,
    ) : SafeToFlyApproval

    /**
     * A safe-to-fly approval for ring value measurement.
     */
    data class RingValueMeasurementSafeToFly(
        val suggestedGoHomeAltitude: Int,
        val minimumMaxAltitude: Int,
        val isApplying: Boolean = false,
    ) : SafeToFlyApproval
}
