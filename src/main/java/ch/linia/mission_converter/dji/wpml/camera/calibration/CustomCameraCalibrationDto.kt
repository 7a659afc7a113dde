/*
 * Calibration data for one named camera: its serial number, its focal length in millimetres and
 * its list of measurements.
 */
package ch.linia.mission_converter.dji.wpml.camera.calibration

data class CustomCameraCalibrationDto(
    val cameraName: String,
    val cameraSerialNumber: String,
    val focalLengthInMm: Int,
    val calibrationMeasurements: List<CustomCameraCalibrationMeasurementDto>,
)
