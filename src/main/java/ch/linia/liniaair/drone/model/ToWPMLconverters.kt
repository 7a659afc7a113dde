/*
 * Maps a connected DJI product type and camera type onto the WPML drone description, and
 * classifies why a combination counts as untested. Resolution tries the camera code first and
 * falls back to the product type only when the camera gives no answer. The fallback variant and
 * the reason function both build on that result.
 */
package ch.linia.liniaair.drone.model

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import dji.sdk.keyvalue.value.product.ProductType

val UNTESTED_DRONE_FALLBACK = DroneInfo.M4E

fun ProductType?.toWPMLDroneInfo(cameraTypeEnumValue: CameraTypeEnumValue): DroneInfo? {
    // Only M3, M4 and M30 cameras identify the drone; H20, P1, third-party, Mini 4 Pro and UNKNOWN
    // yield null here.
    val droneInfo = when (cameraTypeEnumValue.code) {
        CameraTypeEnumValue.DJI_M3E.code -> {
            DroneInfo.M3E
        }

        CameraTypeEnumValue.DJI_M3T.code -> {
            DroneInfo.M3T
        }

        CameraTypeEnumValue.DJI_M3M.code -> {
            DroneInfo.M3M
        }

        CameraTypeEnumValue.DJI_M4E.code -> {
            DroneInfo.M4E
        }

        CameraTypeEnumValue.DJI_M4T.code -> {
            DroneInfo.M4T
        }

        CameraTypeEnumValue.DJI_M4D.code -> {
            DroneInfo.M4D
        }

        CameraTypeEnumValue.DJI_M4TD.code -> {
            DroneInfo.M4TD
        }

        CameraTypeEnumValue.DJI_M30.code -> {
            DroneInfo.M30
        }

        CameraTypeEnumValue.DJI_M30T.code -> {
            DroneInfo.M30T
        }

        else -> null
    }

    return if (droneInfo == null) {
        // A null receiver matches no case and returns null. Example: M300_RTK with DJI_P1 gives
        // M300RTK; null with DJI_H20 gives null.
        when (this) {
            ProductType.M300_RTK -> {
                DroneInfo.M300RTK
            }

            ProductType.M350_RTK -> {
                DroneInfo.M350RTK
            }

            ProductType.DJI_MATRICE_400 -> {
                DroneInfo.M400
            }

            ProductType.M30_SERIES -> {
                DroneInfo.M30
            }

            ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES -> {
                DroneInfo.M3E
            }

            ProductType.DJI_MATRICE_4_SERIES -> {
                DroneInfo.M4E
            }

            ProductType.DJI_MATRICE_4D_SERIES -> {
                DroneInfo.M4D
            }

            else -> {
                null
            }
        }
    } else {
        droneInfo
    }
}

fun ProductType?.untestedDroneReason(cameraTypeEnumValue: CameraTypeEnumValue): UntestedDroneReason? {
    val droneInfo = toWPMLDroneInfo(cameraTypeEnumValue)
    // True only when neither the camera nor the product type resolved a drone; a known product
    // with an UNKNOWN camera is not counted.
    val onlyUnknownDrone: Boolean = droneInfo == null
    val onlyUnknownCamera: Boolean = cameraTypeEnumValue == CameraTypeEnumValue.UNKNOWN

    // Example: a null product with an UNKNOWN camera gives UNKNOWN_DRONE_AND_CAMERA; M350_RTK with
    // UNKNOWN gives UNKNOWN_CAMERA; DJI_M3E with any product gives null.
    return if (onlyUnknownDrone && onlyUnknownCamera) {
        UntestedDroneReason.UNKNOWN_DRONE_AND_CAMERA
    } else if (onlyUnknownDrone) {
        UntestedDroneReason.UNKNOWN_DRONE
    } else if (onlyUnknownCamera) {
        UntestedDroneReason.UNKNOWN_CAMERA
    } else {
        null
    }
}

/**
 * Returns the drone's [DroneInfo] for known drones. For unknown drones, it returns
 * [UNTESTED_DRONE_FALLBACK].
 */
fun ProductType?.toWPMLDroneInfoOrFallback(cameraTypeEnumValue: CameraTypeEnumValue): DroneInfo {
    val droneInfo = toWPMLDroneInfo(cameraTypeEnumValue)

    return droneInfo ?: run {
        UNTESTED_DRONE_FALLBACK
    }
}
