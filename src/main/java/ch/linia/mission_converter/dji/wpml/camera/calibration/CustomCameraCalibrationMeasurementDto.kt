/*
 * One calibration sample: focus distance in metres, ring value and an optional offset.
 */
package ch.linia.mission_converter.dji.wpml.camera.calibration

data class CustomCameraCalibrationMeasurementDto(
    val focusDistanceInM: Double,
    val autofocusRingValue: Int,
    val djiInfinityOffset: Int?,
)
