package ch.linia.mission_converter.dji.wpml.camera.calibration

import kotlin.time.Instant

/**
 * Calibration data for a custom camera setup.
 *
 * @property drone The name of the drone.
 * @property droneSerialNumber The serial number of the drone.
 * @property calibrationDate The date of the calibration.
 * @property cameraCalibrations The calibration data for this camera setup.
 */
data class CustomCameraSetupCalibrationDto(
    val drone: String,
    val droneSerialNumber: String,
    val calibrationDate: Instant,
    val cameraCalibrations: List<CustomCameraCalibrationDto>,
)
