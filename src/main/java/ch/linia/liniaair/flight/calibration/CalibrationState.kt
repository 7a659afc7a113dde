package ch.linia.liniaair.flight.calibration

import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.mission_converter.mission_model.common.Coordinate
import ch.linia.mission_converter.mission_model.common.Coordinate2d

sealed class CalibrationState {
    data object Initial : CalibrationState()
    data object Loading : CalibrationState()

    /**
     * True for both AltitudeCalibrated and FullyCalibrated, since both implement
     * AltitudeCalibrationFinished; false for Initial and Loading.
     */
    val didAltitudeCalibration: Boolean
        get() = this is AltitudeCalibrationFinished

    sealed class Warning {
        object SafeCalibrationAltitudeMissing : Warning()
        object RtkNotAvailable : Warning()
        data class LaunchingFromSteepAngle(val zDifference: Double) : Warning()
    }

    sealed interface AltitudeCalibrationFinished {
        val calibrationPoint: CalibrationPoint
        val measuredAltitude: Double
        val selectedCalibrationMissionId: String

        /**
         * Positive when the calibration point lies above the measurement, e.g. point 450.0 and
         * measured 447.5 give 2.5.
         */
        val altitudeOffset: Double
            get() = calibrationPoint.altitude - measuredAltitude


        fun withLatLngCalibration(measured2dCoordinates: Coordinate2d): FullyCalibrated {
            // Carries the measured altitude over, so altitudeOffset is unchanged after the
            // transition; isManualCalibration is not kept.
            val calibratedPosition = measured2dCoordinates.withAltitude(measuredAltitude)
            return FullyCalibrated(
                measuredCoordinates = calibratedPosition,
                selectedCalibrationMissionId = selectedCalibrationMissionId,
                calibrationPoint = calibrationPoint
            )
        }

        fun validateCalibration(): Boolean {
            // Either altitude being NaN makes this false.
            return !measuredAltitude.isNaN() && !calibrationPoint.altitude.isNaN()
        }
    }

    /**
     * State after altitude has been calibrated.
     * @param measuredAltitude The altitude measured by the drone
     * @param selectedCalibrationMissionId The ID of the found calibration mission
     * @param calibrationPoint The position of the calibration point in the mission
     * @param isManualCalibration Whether the calibration was done manually
     */
    data class AltitudeCalibrated(
        override val measuredAltitude: Double,
        override val selectedCalibrationMissionId: String,
        override val calibrationPoint: CalibrationPoint,
        val isManualCalibration: Boolean,
    ) : CalibrationState(), AltitudeCalibrationFinished

    /**
     * State after fully calibrated.
     * @param measuredCoordinates The coordinates measured by the drone
     * @param selectedCalibrationMissionId The ID of the selected calibration mission
     * @param calibrationPoint The position of the calibration point in the mission
     */
    data class FullyCalibrated(
        val measuredCoordinates: Coordinate,
        override val selectedCalibrationMissionId: String,
        override val calibrationPoint: CalibrationPoint,
    ) : CalibrationState(), AltitudeCalibrationFinished {

        /**
         * Read from measuredCoordinates, so the height set in withLatLngCalibration feeds
         * altitudeOffset.
         */
        override val measuredAltitude: Double
            get() = measuredCoordinates.height

        /**
         * Same sign convention as altitudeOffset: calibration point minus measurement.
         */
        val latitudeOffset: Double
            get() = calibrationPoint.latitude - measuredCoordinates.latitude

        val longitudeOffset: Double
            get() = calibrationPoint.longitude - measuredCoordinates.longitude

        val calibrationOffset: CalibrationOffset
            get() = CalibrationOffset(
                latitudeOffset = latitudeOffset,
                longitudeOffset = longitudeOffset,
                altitudeOffset = altitudeOffset,
            )

        override fun validateCalibration(): Boolean {
            // Runs the altitude checks from AltitudeCalibrationFinished before the horizontal
            // ones.
            return super.validateCalibration() &&
                    !measuredCoordinates.latitude.isNaN() &&
                    !measuredCoordinates.longitude.isNaN() &&
                    !calibrationPoint.latitude.isNaN() &&
                    !calibrationPoint.longitude.isNaN()
        }
    }
}
