/*
 * A callable wrapper that turns a DJI camera type, together with optional payload basic info, into
 * the app's CameraTypeEnumValue by delegating to fromDJIType.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.fromDJIType
import ch.linia.liniaair.drone.model.CameraTypeEnumValue
import dji.sdk.keyvalue.value.camera.CameraType
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo

class CameraTypeLookup {
    operator fun invoke(type: CameraType, info: PayloadBasicInfo?): CameraTypeEnumValue {
        return type.fromDJIType(info)
    }
}
