/*
 * Asks the product type for an untested-combination reason for the camera type, which is first
 * converted together with the optional payload info, and returns that reason or null unchanged.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.fromDJIType
import ch.linia.liniaair.drone.model.UntestedDroneReason
import ch.linia.liniaair.drone.model.untestedDroneReason

import dji.sdk.keyvalue.value.camera.CameraType
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo

fun untestedDroneCombinationReason(productType: ProductType, cameraType: CameraType, payload: PayloadBasicInfo?): UntestedDroneReason? {
    return productType.untestedDroneReason(cameraType.fromDJIType(payload))
}
