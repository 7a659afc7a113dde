/*
 * Waits until the drone reports a drone type that is not marked unknown and logs it, then waits
 * for a camera type other than UNKNOWN and logs it. A P1 camera also gets its lens logged. The
 * camera step never starts before a drone type has been accepted.
 */
package ch.linia.liniaair.flight.flightLogger

import ch.linia.liniaair.drone.model.CameraTypeEnumValue

import kotlinx.coroutines.flow.first

class DroneNameLogger(private val dji: FlightLoggerDJI) {
    suspend fun logDroneName() {
        // first() suspends until droneType emits an accepted value, and throws if the flow
        // completes without one.
        val droneModel =
            dji.droneManager.droneType
                .first(DroneTypeFilter(dji)::isKnownDroneType)
        dji.log(dji.DRONE_LABEL, "Drone Model: $droneModel")
        val cameraType =
            dji.payloadManagerDJI.cameraType
                .first(CameraTypeFilter()::isKnownCameraType)
        dji.log(dji.DRONE_LABEL, "Camera Model: $cameraType")
        when (cameraType) {
            CameraTypeEnumValue.DJI_P1 -> {
                dji.log(dji.DRONE_LABEL, "P1 Camera Lens: ${dji.payloadManagerDJI.getP1PayloadType()}")
            }

            else -> {}
        }
    }
}
