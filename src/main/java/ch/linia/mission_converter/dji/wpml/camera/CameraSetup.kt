/*
 * Builds the list of cameras and the camera yaw freedom for a drone, either from fixed presets
 * chosen by drone and payload type or by merging imported calibration data into such a preset.
 * `from` picks the base setup. `fromCalibrationDto` starts from that base, matches each calibrated
 * camera to the local camera with the nearest focal length, and swaps in a focus curve built from
 * the measurements. `matchesCalibratedLenses` checks whether calibration data fits the local
 * lenses. A setup made only of unknown cameras accepts any calibration.
 */
package ch.linia.mission_converter.dji.wpml.camera

import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraSetupCalibrationDto
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue
import kotlin.math.abs
import kotlin.math.absoluteValue

/** Holds the known camera metadata and their calibration data for the specific drone. */
data class CameraSetup(
    val drone: String,
    val cameras: List<CameraMetadata>,
    /** If aircraft can turn the camera without moving the aircraft. */
    val yawDegreeOfFreedom: CameraYawDegreeOfFreedom = CameraYawDegreeOfFreedom.None
) {
    /**
     * Returns the camera metadata with the closest [focalLengthInMm] or throws.
     *
     * @return camera metadata
     * @throws IllegalArgumentException
     */
    fun getCameraByFocalLength(focalLengthInMm: Int): CameraMetadata {
        // An empty list would leave no first camera to start the search from, so it fails early
        // with the drone name in the message.
        if (cameras.isEmpty()) {
            throw IllegalArgumentException("No camera found for drone $drone")
        }

        // The first camera is the starting guess, so `minDiff` is always a real distance and no
        // sentinel value is needed.
        var closestCamera = cameras.first()
        var minDiff = abs(closestCamera.focalLengthInMm - focalLengthInMm)

        for (camera in cameras.drop(1)) {
            val diff = abs(camera.focalLengthInMm - focalLengthInMm)
            // The strict comparison keeps the earlier camera on a tie. With cameras of 24 and 70
            // mm and a request of 47, both differences are 23, so 24 is returned. With a request
            // of 50, the differences are 26 and 20, so 70 is returned.
            if (diff < minDiff) {
                closestCamera = camera
                minDiff = diff
            }
        }

        return closestCamera
    }

    /**
     * `all` is true on an empty list, so a setup with no cameras also counts as unknown.
     */
    fun isUnknownCameraSetup(): Boolean = cameras.all(CameraMetadata::isUnknownCamera)

    /** Whether the local lens setup matches the lens setup of imported DJI calibration data. */
    fun matchesCalibratedLenses(calibration: CustomCameraSetupCalibrationDto): Boolean {
        // Unknown lenses have no trustworthy focal length to compare, so any calibration is
        // accepted.
        if (isUnknownCameraSetup()) return true
        // Every calibrated camera needs some local camera within 10% of the local focal length.
        // For a 24 mm camera the allowed difference is 2.4, so a calibrated 26 mm lens matches and
        // 27 mm does not. A calibration with no cameras matches.
        return calibration.cameraCalibrations.all { calibratedCamera ->
            cameras.any { camera ->
                val allowedDifference = camera.focalLengthInMm * CALIBRATION_FOCAL_LENGTH_TOLERANCE
                (camera.focalLengthInMm - calibratedCamera.focalLengthInMm).absoluteValue <= allowedDifference
            }
        }
    }

    companion object {
        const val CALIBRATION_FOCAL_LENGTH_TOLERANCE = 0.1

        fun fromCalibrationDto(
            dto: CustomCameraSetupCalibrationDto,
            droneInfo: DroneInfo,
            payloadInfo: PayloadInfo
        ): Result<CameraSetup> {
            // The preset for this drone and payload is the base. Cameras without a calibration
            // keep their preset values.
            val existingCameraSetup = from(droneInfo, payloadInfo)
            // The map is keyed by data class equality. If two calibrations resolve to the same
            // camera, the later one overwrites the earlier.
            val updatedCameras = mutableMapOf<CameraMetadata, CameraMetadata>()

            dto.cameraCalibrations.forEach { calibration ->
                val camera = existingCameraSetup.getCameraByFocalLength(calibration.focalLengthInMm)
                val existingFocusCurve = camera.focusCurve
                // The new curve is fitted within the existing curve's ring value range and valid
                // distance range.
                val focusCurve = calibration
                    .calibrationMeasurements
                    .toFocusCurve(
                        existingFocusCurve.ringValueRange,
                        existingFocusCurve.validDistanceRangeInM
                    )
                    .getOrElse {
                        // This non-local return leaves `fromCalibrationDto` with the first
                        // failure, and any calibrations after it are not processed.
                        return Result.failure(it)
                    }
                updatedCameras[camera] = camera.copy(
                    cameraName = calibration.cameraName,
                    customFocusCurve = focusCurve,
                    focalLengthInMm = if (camera.isUnknownCamera) calibration.focalLengthInMm else camera.focalLengthInMm
                )
            }

            // The drone name comes from the calibration data, and the preset's yaw freedom is
            // kept. Cameras are mapped in their original order.
            return Result.success(
                existingCameraSetup.copy(
                    drone = dto.drone,
                    cameras = existingCameraSetup.cameras.map { updatedCameras.getOrDefault(it, it) }
                )
            )
        }

        /** @see [CameraYawDegreeOfFreedom] for details. */
        val ZENMUSE_P1_YAW_DEGREE_OF_FREEDOM: CameraYawDegreeOfFreedom = CameraYawDegreeOfFreedom.None

        val M4E = CameraSetup(
            drone = "DJI M4E (Default)",
            cameras = listOf(
                CameraMetadata.M4E.WIDE,
                CameraMetadata.M4Series.ZOOM_3X,
                CameraMetadata.M4Series.ZOOM_7X,
            )
        )

        val M4D = CameraSetup(
            drone = "DJI M4D (Default)",
            cameras = listOf(
                CameraMetadata.M4E.WIDE,
                CameraMetadata.M4Series.ZOOM_3X,
                CameraMetadata.M4Series.ZOOM_7X,
            )
        )

        val M4T = CameraSetup(
            drone = "DJI M4T (Default)",
            cameras = listOf(
                CameraMetadata.M4T.WIDE,
                CameraMetadata.M4Series.ZOOM_3X,
                CameraMetadata.M4Series.ZOOM_7X,
            )
        )

        val M4TD = CameraSetup(
            drone = "DJI M4TD (Default)",
            cameras = listOf(
                CameraMetadata.M4T.WIDE,
                CameraMetadata.M4Series.ZOOM_3X,
                CameraMetadata.M4Series.ZOOM_7X,
            )
        )

        val M3Series = CameraSetup(
            drone = "DJI M3 Series (Default)",
            cameras = listOf(
                CameraMetadata.M3Series.WIDE,
                CameraMetadata.M3Series.ZOOM
            )
        )

        val M3M = CameraSetup(
            drone = "DJI M3M (Default)",
            cameras = listOf(
                CameraMetadata.M3Series.WIDE
            )
        )

        /**
         * The 24 mm variant uses `CameraMetadata.UNKNOWN` rather than a dedicated lens entry,
         * unlike the 35 and 50 mm variants.
         */
        fun droneWithZenmuseP1Lens24mmCameraSetup(droneName: String): CameraSetup {
            return CameraSetup(
                drone = droneName,
                cameras = listOf(CameraMetadata.UNKNOWN),
                yawDegreeOfFreedom = ZENMUSE_P1_YAW_DEGREE_OF_FREEDOM
            )
        }

        fun droneWithZenmuseP1Lens35mmCameraSetup(droneName: String): CameraSetup {
            return CameraSetup(
                drone = droneName,
                cameras = listOf(CameraMetadata.ZENMUSE_P1.LENS_35MM),
                yawDegreeOfFreedom = ZENMUSE_P1_YAW_DEGREE_OF_FREEDOM
            )
        }

        fun droneWithZenmuseP1Lens50mmCameraSetup(droneName: String): CameraSetup {
            return CameraSetup(
                drone = droneName,
                cameras = listOf(CameraMetadata.ZENMUSE_P1.LENS_50MM),
                yawDegreeOfFreedom = ZENMUSE_P1_YAW_DEGREE_OF_FREEDOM
            )
        }

        fun unknownCameraSetup(droneName: String): CameraSetup {
            return CameraSetup(
                drone = droneName,
                cameras = listOf(CameraMetadata.UNKNOWN)
            )
        }

        fun from(droneInfo: DroneInfo, payloadInfo: PayloadInfo): CameraSetup {
            // This name is only used by the unknown and interchangeable payload branches. Presets
            // keep their own fixed drone names.
            val droneName = "DJI ${droneInfo.name} (Default)"
            return when (droneInfo) {
                // Several drone models share one preset object rather than getting a copy each.
                DroneInfo.M3E, DroneInfo.M3T, DroneInfo.M3TA, DroneInfo.M3D, DroneInfo.M3TD -> M3Series
                DroneInfo.M3M -> M3M
                DroneInfo.M4E -> M4E
                DroneInfo.M4TD -> M4TD
                DroneInfo.M4D -> M4D
                DroneInfo.M4T -> M4T
                DroneInfo.M30, DroneInfo.M30T -> unknownCameraSetup(droneName)
                // For these drones the camera depends on the mounted payload rather than the
                // airframe.
                DroneInfo.M400, DroneInfo.M350RTK, DroneInfo.M300RTK -> {
                    fromInterchangeablePayload(droneName, payloadInfo)
                }
            }
        }

        /**
         * The `when` expressions list every enum value with no `else` branch. Adding a new payload
         * or sub-value therefore forces a decision here at compile time.
         */
        private fun fromInterchangeablePayload(droneName: String, payloadInfo: PayloadInfo): CameraSetup {
            return when (payloadInfo.payloadEnumValue) {
                PayloadEnumValue.P1 -> {
                    when (payloadInfo.payloadSubEnumValue) {
                        PayloadSubEnumValue.ZENMUSE_P1_LENS_24mm -> {
                            droneWithZenmuseP1Lens24mmCameraSetup(droneName)
                        }

                        PayloadSubEnumValue.ZENMUSE_P1_LENS_35mm -> {
                            droneWithZenmuseP1Lens35mmCameraSetup(droneName)
                        }

                        PayloadSubEnumValue.ZENMUSE_P1_LENS_50mm -> {
                            droneWithZenmuseP1Lens50mmCameraSetup(droneName)
                        }

                        // A P1 payload with no known lens still gets the P1 yaw freedom, but with
                        // an unknown camera.
                        PayloadSubEnumValue.NOT_APPLICABLE ->
                            unknownCameraSetup(droneName).copy(yawDegreeOfFreedom = ZENMUSE_P1_YAW_DEGREE_OF_FREEDOM)
                    }
                }

                PayloadEnumValue.M3E, PayloadEnumValue.M3T, PayloadEnumValue.M3TA,
                PayloadEnumValue.M3D, PayloadEnumValue.M3TD -> M3Series
                PayloadEnumValue.M3M -> M3M
                PayloadEnumValue.M4E -> M4E
                PayloadEnumValue.M4T -> M4T
                PayloadEnumValue.M4D -> M4D
                PayloadEnumValue.M4TD -> M4TD
                // These payloads fall back to an unknown camera with the default yaw freedom.
                PayloadEnumValue.XT2, PayloadEnumValue.M30T, PayloadEnumValue.M30, PayloadEnumValue.H20,
                PayloadEnumValue.H20T, PayloadEnumValue.H20N, PayloadEnumValue.H30, PayloadEnumValue.H30T,
                PayloadEnumValue.XTS, PayloadEnumValue.L1, PayloadEnumValue.Z30, PayloadEnumValue.THIRD_PARTY -> {
                    unknownCameraSetup(droneName)
                }
            }
        }
    }
}

/**
 * A receiver-style shortcut that delegates entirely to `CameraSetup.fromCalibrationDto`, with the
 * same failure and exception behaviour.
 */
fun CustomCameraSetupCalibrationDto.toCameraSetup(
    droneInfo: DroneInfo,
    payloadInfo: PayloadInfo
): Result<CameraSetup> {
    return CameraSetup.fromCalibrationDto(
        dto = this,
        droneInfo = droneInfo,
        payloadInfo = payloadInfo
    )
}
