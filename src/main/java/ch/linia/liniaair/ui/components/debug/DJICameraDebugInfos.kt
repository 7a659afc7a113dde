/*
 * Shows live camera values of a DJI aircraft as a debug panel. mainCameraComponent picks the
 * camera port from the product type, and DJICameraDebugInfos passes that port to
 * rememberDJICameraDebugSections. That function subscribes through KeyManager to each camera key
 * and writes formatted strings into a snapshot state map keyed by CameraDebugField. It removes all
 * of those subscriptions on dispose through one shared observer object. On every recomposition the
 * map is grouped by CameraDebugCategory into DebugSection lists, and fields with no value are
 * rendered through orDash.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier

import ch.linia.liniaair.ui.components.debug.CameraDebugField.*
import dji.sdk.keyvalue.key.CameraKey.KeyCameraApertureRange
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusMode
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusModeRange
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusRingMaxValue
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusRingMinValue
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusRingValue
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusState
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusWheelMaxValue
import dji.sdk.keyvalue.key.CameraKey.KeyCameraFocusWheelValue
import dji.sdk.keyvalue.key.CameraKey.KeyCameraHasSensorError
import dji.sdk.keyvalue.key.CameraKey.KeyCameraIsOverHeating
import dji.sdk.keyvalue.key.CameraKey.KeyCameraMode
import dji.sdk.keyvalue.key.CameraKey.KeyCameraOpticalZoomFocalLength
import dji.sdk.keyvalue.key.CameraKey.KeyCameraOpticalZoomSpec
import dji.sdk.keyvalue.key.CameraKey.KeyCameraSDCardState
import dji.sdk.keyvalue.key.CameraKey.KeyCameraStorageInfos
import dji.sdk.keyvalue.key.CameraKey.KeyCameraType
import dji.sdk.keyvalue.key.CameraKey.KeyCameraUgradeError
import dji.sdk.keyvalue.key.CameraKey.KeyCameraWhiteBalanceRange
import dji.sdk.keyvalue.key.CameraKey.KeyCameraZoomRatios
import dji.sdk.keyvalue.key.CameraKey.KeyCaptureMinimumInterval
import dji.sdk.keyvalue.key.CameraKey.KeyContrast
import dji.sdk.keyvalue.key.CameraKey.KeyDefogEnabled
import dji.sdk.keyvalue.key.CameraKey.KeyExposureCompensation
import dji.sdk.keyvalue.key.CameraKey.KeyExposureStatus
import dji.sdk.keyvalue.key.CameraKey.KeyFirmwareVersion
import dji.sdk.keyvalue.key.CameraKey.KeyHue
import dji.sdk.keyvalue.key.CameraKey.KeyIsShootingBurstPhoto
import dji.sdk.keyvalue.key.CameraKey.KeyLaserMeasureInformation
import dji.sdk.keyvalue.key.CameraKey.KeyLensApertureRange
import dji.sdk.keyvalue.key.CameraKey.KeyLensFocusMode
import dji.sdk.keyvalue.key.CameraKey.KeyLiveViewQuality
import dji.sdk.keyvalue.key.CameraKey.KeyLockGimbalDuringShootPhotoEnabled
import dji.sdk.keyvalue.key.CameraKey.KeyPhotoFileFormat
import dji.sdk.keyvalue.key.CameraKey.KeyPhotoQuality
import dji.sdk.keyvalue.key.CameraKey.KeySaturation
import dji.sdk.keyvalue.key.CameraKey.KeySharpness
import dji.sdk.keyvalue.key.CameraKey.KeyShootPhotoMode
import dji.sdk.keyvalue.key.CameraKey.KeyTargetFocusLength
import dji.sdk.keyvalue.key.CameraKey.KeyWhiteBalance
import dji.sdk.keyvalue.key.DJIKeyInfo
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.KeyManager

/**
 * Camera port used when the product is a Matrice 400; any other product uses LEFT_OR_MAIN.
 */
private val MATRICE_400_CAMERA_COMPONENT = ComponentIndexType.PORT_1

/**
 * Reads the current product type synchronously; when getValue yields null, UNKNOWN is used, which
 * falls to the else branch and returns LEFT_OR_MAIN.
 */
fun mainCameraComponent(): ComponentIndexType {
    val productType = KeyManager.getInstance()
        .getValue(KeyTools.createKey(ProductKey.KeyProductType))
        ?: ProductType.UNKNOWN

    return when (productType) {
        ProductType.DJI_MATRICE_400 -> MATRICE_400_CAMERA_COMPONENT
        else -> ComponentIndexType.LEFT_OR_MAIN
    }
}

@Composable
fun DJICameraDebugInfos(
    modifier: Modifier = Modifier
) {
    // mainCameraComponent is evaluated on each recomposition, and when its result changes, the
    // remember and DisposableEffect keyed on it reset the map and subscribe to the new port.
    DebugInfoList(
        title = "Camera debug",
        sections = rememberDJICameraDebugSections(mainCameraComponent()),
        modifier = modifier
    )
}

@Composable
private fun rememberDJICameraDebugSections(
    cameraIndex: ComponentIndexType = ComponentIndexType.LEFT_OR_MAIN
): List<DebugSection> {
    // Keyed on cameraIndex so a port change starts from an empty map instead of showing the
    // previous camera's values. Because it is a snapshot state map, each write from a listener
    // triggers recomposition of the sections.
    val values = remember(cameraIndex) { mutableStateMapOf<CameraDebugField, String>() }

    DisposableEffect(cameraIndex) {
        // A fresh object per effect run is the single holder for every listen call below, so the
        // one cancelListen in onDispose removes all of them together.
        val observer = Any()
        val keyManager = KeyManager.getInstance()

        // Identité / état
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraType, CAMERA_TYPE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyFirmwareVersion, FIRMWARE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraHasSensorError, SENSOR_ERROR)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraUgradeError, UPGRADE_ERROR)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraIsOverHeating, OVERHEATING)

        // Modes de capture
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraMode, CAMERA_MODE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyShootPhotoMode, SHOOT_PHOTO_MODE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyPhotoFileFormat, PHOTO_FILE_FORMAT)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyPhotoQuality, PHOTO_QUALITY)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyLiveViewQuality, LIVE_VIEW_QUALITY)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyIsShootingBurstPhoto, BURST_SHOOTING)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCaptureMinimumInterval, MIN_CAPTURE_INTERVAL)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyLockGimbalDuringShootPhotoEnabled, LOCK_GIMBAL_DURING_SHOOT)

        // Exposition / iris
        keyManager.listenDebugField(cameraIndex, observer, values, KeyExposureCompensation, EXPOSURE_COMPENSATION)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyExposureStatus, EXPOSURE_STATUS)
        // joinToString uses its default ", " separator, so a list of three entries becomes "a, b,
        // c".
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraApertureRange, APERTURE_RANGE) { range ->
            range.joinToString()
        }
        // Each bound goes through orDash separately, so a missing bound shows as a dash while the
        // other bound still shows.
        keyManager.listenDebugField(cameraIndex, observer, values, KeyLensApertureRange, LENS_APERTURE_RANGE) { range ->
            "f/${range.minAperture.orDash()}-f/${range.maxAperture.orDash()}"
        }

        // Balance des blancs
        keyManager.listenDebugField(cameraIndex, observer, values, KeyWhiteBalance, WHITE_BALANCE) { info ->
            "${info.whiteBalanceMode} (temp ${info.colorTemperature.orDash()})"
        }
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraWhiteBalanceRange, WHITE_BALANCE_RANGE) { range ->
            range.joinToString()
        }

        // Image
        keyManager.listenDebugField(cameraIndex, observer, values, KeySharpness, SHARPNESS)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyContrast, CONTRAST)
        keyManager.listenDebugField(cameraIndex, observer, values, KeySaturation, SATURATION)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyHue, HUE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyDefogEnabled, DEFOG)

        // Mise au point
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusMode, FOCUS_MODE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyLensFocusMode, LENS_FOCUS_MODE)
        // A focus mode whose value is null prints as "?" rather than dropping the entry, so the
        // count of listed modes stays visible.
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusModeRange, FOCUS_MODE_RANGE) { range ->
            range.joinToString { focusMode -> focusMode.value?.toString() ?: "?" }
        }
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusState, FOCUS_STATE)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusRingValue, FOCUS_RING)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusRingMinValue, FOCUS_RING_MIN)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusRingMaxValue, FOCUS_RING_MAX)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusWheelValue, FOCUS_WHEEL)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraFocusWheelMaxValue, FOCUS_WHEEL_MAX)
        keyManager.listenDebugField(cameraIndex, observer, values, KeyTargetFocusLength, TARGET_FOCUS_LENGTH)

        // Zoom
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraOpticalZoomSpec, OPTICAL_ZOOM_SPEC) { spec ->
            "${spec.minFocalLength.orDash()}-${spec.maxFocalLength.orDash()} mm, step ${spec.focalLengthStep.orDash()}"
        }
        // The formatter only runs on non-null values, so a null focal length clears the row
        // instead of showing "null mm".
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraOpticalZoomFocalLength, OPTICAL_FOCAL_LENGTH) { focalLength ->
            "$focalLength mm"
        }
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraZoomRatios, ZOOM_RATIO) { ratio ->
            "${ratio}x"
        }

        // Stockage
        keyManager.listenDebugField(cameraIndex, observer, values, KeyCameraSDCardState, SD_CARD_STATE)
        // One storage key feeds three fields, so this uses listen directly rather than
        // listenDebugField. Each field is set or cleared on its own: a null storageInfos clears
        // all three, while a null current storage info clears only FREE_SPACE and
        // AVAILABLE_PHOTOS.
        keyManager.listen(
            KeyTools.createKey(KeyCameraStorageInfos, cameraIndex),
            observer,
            true
        ) { _, storageInfos ->
            val storageInfo = storageInfos?.getCurrentCameraStorageInfo()
            values.putOrRemove(STORAGE_LOCATION, storageInfos?.getCurrentStorageType()?.toString())
            // The capacity is shown with an "MB" suffix, so 2048 is displayed as "2048 MB".
            values.putOrRemove(FREE_SPACE, storageInfo?.getStorageLeftCapacity()?.let { "$it MB" })
            values.putOrRemove(AVAILABLE_PHOTOS, storageInfo?.getAvailablePhotoCount()?.toString())
        }

        // Télémètre laser
        keyManager.listenDebugField(cameraIndex, observer, values, KeyLaserMeasureInformation, LASER_MEASURE) { info ->
            "${info.distance.orDash()} m (${info.laserMeasureState})"
        }

        // Removes every listener registered with this run's observer, including the direct storage
        // listener above.
        onDispose {
            keyManager.cancelListen(observer)
        }
    }

    // Rebuilt on every recomposition from the state map. Sections follow CameraDebugCategory
    // declaration order, and within each section fields keep CameraDebugField declaration order. A
    // category with no fields yields a section with no entries, and a field with no stored value
    // is displayed through orDash.
    return CameraDebugCategory.entries.map { category ->
        DebugSection(
            title = category.title,
            entries = CameraDebugField.entries
                .filter { it.category == category }
                .map { field ->
                    DebugEntry(field.label, values[field].orDash())
                }
        )
    }
}

/**
 * Builds the key for the given camera index and registers a listener under the shared observer.
 * Each callback ignores the old value, formats a non-null new value with formatter (formatDebug by
 * default), and stores it. A null new value removes the field, so the row returns to its orDash
 * placeholder.
 */
private fun <T : Any> KeyManager.listenDebugField(
    cameraIndex: ComponentIndexType,
    observer: Any,
    values: MutableMap<CameraDebugField, String>,
    key: DJIKeyInfo<T>,
    field: CameraDebugField,
    formatter: (T) -> String = { it.formatDebug() }
) {
    listen(
        KeyTools.createKey(key, cameraIndex),
        observer,
        true
    ) { _, newValue ->
        values.putOrRemove(field, newValue?.let(formatter))
    }
}

/**
 * Keeping null out of the map leaves the placeholder to the display step, so the map only ever
 * holds real formatted values.
 */
private fun MutableMap<CameraDebugField, String>.putOrRemove(
    field: CameraDebugField,
    value: String?
) {
    if (value == null) remove(field) else put(field, value)
}

/**
 * Booleans print as "yes" or "no", so true becomes "yes"; every other value uses its own toString.
 */
private fun Any.formatDebug(): String =
    when (val value = this) {
        is Boolean -> if (value) "yes" else "no"
        else -> value.toString()
    }
