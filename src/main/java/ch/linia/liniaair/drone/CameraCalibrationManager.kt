/*
 * Keeps a custom camera calibration for the connected drone, stored through SettingsCheckUtil, and
 * reports whether it can be used with the current camera. Measurements are grouped into lens
 * entries keyed by focal length and appended under a mutex, which also guards reset. Status
 * queries read without the lock. They combine the feature flag, the raw stored JSON, the parsed
 * calibration, the payload manager's current camera type and a CameraSetup built from drone and
 * payload type.
 */
package ch.linia.liniaair.drone

import ch.linia.liniaair.drone.CameraCalibrationManager.CameraCalibrationStatus.*
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import ch.linia.liniaair.drone.model.toWPMLDroneInfoOrFallback
import ch.linia.liniaair.settings.SettingsCheckUtil
import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata
import ch.linia.mission_converter.dji.wpml.camera.CameraSetup
import ch.linia.mission_converter.dji.wpml.camera.hasValidMeasurements
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraCalibrationDto
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraCalibrationMeasurementDto
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraSetupCalibrationDto
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Clock

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

const val CALIBRATION_EXPIRATION_TIME = 90
private const val UNKNOWN_SERIAL_NUMBER = "Unknown"

@Singleton
class CameraCalibrationManager @Inject constructor(
    private val settingsCheckUtil: SettingsCheckUtil,
    private val droneManager: DroneManagerDJI,
    private val payloadManager: DronePayloadManagerDJI,
) {
    /**
     * getCameraCalibrationStatus yields each of these. With the feature flag off, only DISABLED,
     * CAMERA_NOT_IDENTIFIED and CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED can come back.
     */
    enum class CameraCalibrationStatus {
        DISABLED,
        OKAY,
        INCOMPATIBLE_CALIBRATION_REQUIRE_RECALIBRATION, // stored calibration data exists but could not be loaded
        OUTDATED_CALIBRATION, // calibration file exists but is older than 90 days
        NO_CUSTOM_CALIBRATION, // no custom calibration file exists
        INSUFFICIENT_MEASUREMENTS, // custom calibration file exists but does not contain enough measurements
        DIFFERENT_CAMERA, // custom calibration file exists but is for a different camera
        /**
         * Returned when the camera type is UNKNOWN, or when no CameraSetup can be built, e.g. a P1
         * whose payload subtype is NOT_APPLICABLE.
         */
        CAMERA_NOT_IDENTIFIED,
        CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED, // custom calibration file exists and is compatible with the current camera setup but the feature is disabled
    }

    /**
     * Serializes the load, modify and save in addCalibrationMeasurement against the delete in
     * resetCalibration, so one call cannot overwrite the other's result halfway.
     */
    private val mutex = Mutex()

    suspend fun resetCalibration() {
        mutex.withLock {
            settingsCheckUtil.deleteCustomRingValueCameraCalibration()
        }
    }

    /**
     * Loads the stored file or starts a new one, finds the lens entry whose focal length equals
     * the camera's or creates it, appends the measurement and swaps the entry back in. Example:
     * with entries for 35 and 24 mm, a 35 mm measurement removes the old 35 entry and appends the
     * updated one, giving order 24, 35.
     */
    suspend fun addCalibrationMeasurement(camera: CameraMetadata, measurement: CustomCameraCalibrationMeasurementDto) {
        mutex.withLock {
            val calibrationFile = settingsCheckUtil.getCustomRingValueCameraCalibration() ?: initializeCalibrationFile()

            val cameraCalibrations = calibrationFile.cameraCalibrations
            // Focal length is the only key, so two cameras with the same focal length share one
            // entry. That entry keeps the name and serial it was created with.
            val cameraCalibration = cameraCalibrations.find { it.focalLengthInMm == camera.focalLengthInMm }
                ?: initializeCameraCalibration(camera)

            // Add measurement to the camera calibration
            val updatedCalibration = cameraCalibration.copy(
                calibrationMeasurements = cameraCalibration.calibrationMeasurements + measurement
            )

            // calibrationDate is reset to now on every added measurement, so the 90-day age counts
            // from the latest measurement.
            val updatedCalibrationFile = calibrationFile.copy(
                calibrationDate = Clock.System.now(),
                cameraCalibrations = cameraCalibrations.filterNot { it.focalLengthInMm == camera.focalLengthInMm } + updatedCalibration
            )
            settingsCheckUtil.saveCustomRingValueCameraCalibration(updatedCalibrationFile)
        }
    }

    /**
     * Returns the current status of the camera calibration. Returns DISABLED if the feature is disabled, OKAY if calibration exists
     * and is valid, or one of the other statuses indicating the reason why calibration may not be valid
     */
    suspend fun getCameraCalibrationStatus(): CameraCalibrationStatus {
        val enabled = settingsCheckUtil.isRingValueFeatureEnabled()
        // The raw JSON is read next to the parsed object so that stored data which fails to parse
        // can be told apart from no data at all.
        val calibrationJson = settingsCheckUtil.getRawCustomRingValueCameraCalibrationJson()

        if(!enabled && calibrationJson == null) return DISABLED // if the feature is disabled and there is no calibration file, we don't need to do anything

        val cameraType = payloadManager.cameraType.value

        return when (cameraType) {
            CameraTypeEnumValue.UNKNOWN -> CAMERA_NOT_IDENTIFIED
            CameraTypeEnumValue.PHASE_ONE_P3 -> DISABLED // calibration status is ignored for the PhaseOne P3
            else -> {
                val calibrationStatus = getCalibrationDataStatus(calibrationJson, cameraType)

                // With the feature off, usable data (OKAY or OUTDATED_CALIBRATION) becomes
                // CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED, and every other outcome becomes
                // DISABLED. Example: flag off, matching lenses, 100 days old gives
                // OUTDATED_CALIBRATION, reported as CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED.
                return if (enabled) {
                    calibrationStatus
                } else {
                    when (calibrationStatus) {
                        OKAY,
                        OUTDATED_CALIBRATION -> CALIBRATION_COMPLETE_BUT_FEATURE_DISABLED

                        else -> DISABLED
                    }
                }
            }
        }
    }

    @Suppress("CascadeIf")
    private suspend fun getCalibrationDataStatus(
        calibrationRaw: String?,
        cameraType: CameraTypeEnumValue
    ): CameraCalibrationStatus {

        val calibration = settingsCheckUtil.getCustomRingValueCameraCalibration()

        // Checks run in a fixed order, and the first failing one decides: parse failure, absence,
        // camera setup, lens match, measurement count, then age.
        if (calibrationRaw != null && calibration == null) return INCOMPATIBLE_CALIBRATION_REQUIRE_RECALIBRATION
        else if (calibration == null) return NO_CUSTOM_CALIBRATION

        val cameraSetup = getCameraSetup(cameraType) ?: return CAMERA_NOT_IDENTIFIED

        if (!cameraSetup.matchesCalibratedLenses(calibration)) return DIFFERENT_CAMERA
        else if (!calibration.hasValidMeasurements()) return INSUFFICIENT_MEASUREMENTS
        else {
            // Only whole days count. Example: 91 days old gives inWholeDays 91, which is over 90,
            // so OUTDATED_CALIBRATION. 90 days and 20 hours gives 90, so OKAY.
            val calibrationAge = Clock.System.now() - calibration.calibrationDate
            if (calibrationAge.inWholeDays > 90) {
                return OUTDATED_CALIBRATION
            } else {
                return OKAY
            }
        }
    }

    /**
     * Only the P1 needs its payload subtype to describe its lens; every other type passes
     * NOT_APPLICABLE. A P1 whose subtype comes back NOT_APPLICABLE yields null, and the caller
     * turns that into CAMERA_NOT_IDENTIFIED.
     */
    private suspend fun getCameraSetup(cameraType: CameraTypeEnumValue): CameraSetup? {
        val p1PayloadType = if (cameraType == CameraTypeEnumValue.DJI_P1) {
            payloadManager.getP1PayloadType()
        } else {
            PayloadSubEnumValue.NOT_APPLICABLE
        }
        if (cameraType == CameraTypeEnumValue.DJI_P1 && p1PayloadType == PayloadSubEnumValue.NOT_APPLICABLE)
            return null

        val droneType = droneManager.getDroneType()
        return CameraSetup.from(
            droneType.toWPMLDroneInfoOrFallback(cameraType),
            cameraType.toWPMLPayloadInfo(p1PayloadType)
        )
    }

    /**
     * The new file has no lens entries and is not saved here. addCalibrationMeasurement saves it
     * after adding the first entry. Missing drone name or serial fall back to "Unknown".
     */
    private suspend fun initializeCalibrationFile(): CustomCameraSetupCalibrationDto {
        val drone = droneManager.getDroneType()
        val name = drone?.name ?: "Unknown"
        val serialNumber = droneManager.getSerialNumber() ?: "Unknown"
        return CustomCameraSetupCalibrationDto(
            name,
            serialNumber,
            Clock.System.now(),
            emptyList()
        )
    }

    /**
     * Creates an empty lens entry keyed by the camera's focal length, with the payload's camera
     * serial or "Unknown".
     */
    private suspend fun initializeCameraCalibration(camera: CameraMetadata): CustomCameraCalibrationDto {
        val cameraSerialNumber = payloadManager.getCameraSerialNumber() ?: "Unknown"
        return CustomCameraCalibrationDto(
            camera.cameraName,
            cameraSerialNumber,
            camera.focalLengthInMm,
            emptyList()
        )
    }
}
