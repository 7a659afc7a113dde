/*
 * Converts the camera type reported by the DJI SDK into the app's CameraTypeEnumValue. Built-in
 * DJI cameras map one to one. A third-party PAYLOAD is identified from its payload product name,
 * and any other SDK value becomes UNKNOWN.
 */
package ch.linia.liniaair.drone

import ch.linia.liniaair.drone.model.CameraTypeEnumValue

import dji.sdk.keyvalue.value.camera.CameraType
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo

fun CameraType.fromDJIType(payloadBasicInfo: PayloadBasicInfo?): CameraTypeEnumValue =
    when (this) {
        CameraType.M3E -> CameraTypeEnumValue.DJI_M3E
        CameraType.M3T -> CameraTypeEnumValue.DJI_M3T
        CameraType.M3M -> CameraTypeEnumValue.DJI_M3M
        CameraType.M30 -> CameraTypeEnumValue.DJI_M30
        CameraType.M30T -> CameraTypeEnumValue.DJI_M30T
        CameraType.ZENMUSE_H20 -> CameraTypeEnumValue.DJI_H20
        CameraType.ZENMUSE_H20T -> CameraTypeEnumValue.DJI_H20T
        CameraType.ZENMUSE_H20N -> CameraTypeEnumValue.DJI_H20N
        CameraType.ZENMUSE_P1 -> CameraTypeEnumValue.DJI_P1
        CameraType.M4E -> CameraTypeEnumValue.DJI_M4E
        CameraType.M4T -> CameraTypeEnumValue.DJI_M4T
        CameraType.M4D -> CameraTypeEnumValue.DJI_M4D
        CameraType.M4TD -> CameraTypeEnumValue.DJI_M4TD
        CameraType.DJI_MINI_4_PRO -> CameraTypeEnumValue.DJI_MINI_4_PRO
        // payloadBasicInfo may be null here, which yields UNKNOWN.
        CameraType.PAYLOAD -> payloadBasicInfo.toCameraTypeEnumValue()
        else -> CameraTypeEnumValue.UNKNOWN
    }

/**
 * Case-sensitive substring match on the product name, with "Phase One" checked before "Pixy".
 * Example: a name containing "Pixy" gives SONY_LR1. Null info, a null name or no match gives
 * UNKNOWN.
 */
fun PayloadBasicInfo?.toCameraTypeEnumValue(): CameraTypeEnumValue =
    if (this?.payloadProductName?.contains("Phase One") == true) {
        CameraTypeEnumValue.PHASE_ONE_P3
    } else if (this?.payloadProductName?.contains("Pixy") == true) {
        CameraTypeEnumValue.SONY_LR1
    } else {
        CameraTypeEnumValue.UNKNOWN
    }
