/*
 * Treats any camera type except UNKNOWN, including null, as known.
 */
package ch.linia.liniaair.flight.flightLogger

import ch.linia.liniaair.drone.model.CameraTypeEnumValue

class CameraTypeFilter {
    suspend fun isKnownCameraType(value: CameraTypeEnumValue?) =
        value != CameraTypeEnumValue.UNKNOWN
}
