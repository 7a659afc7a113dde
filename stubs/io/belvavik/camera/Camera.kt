// Stand-in for the MAVLink client's camera plugin: the simulated vehicle's one camera.
package io.belvavik.camera

import io.belvavik.SimulatedVehicle
import io.reactivex.Completable
import io.reactivex.Flowable

class Camera internal constructor(private val vehicle: SimulatedVehicle) {
    data class Information(val componentId: Int, val focalLengthMm: Float?, val modelName: String, val vendorName: String)
    data class CameraList(val cameras: List<Information>)

    val cameraList: Flowable<CameraList> get() = vehicle.sample(evenDisconnected = true) { CameraList(if (connected) listOf(CAMERA) else emptyList()) }.distinctUntilChanged()

    fun takePhoto(componentId: Int): Completable = vehicle.command { takePhoto(componentId) }

    internal companion object {
        /**
         * The stub always reports this fixed camera description, where the client reports what the
         * vehicle's camera announces.
         */
        val CAMERA = Information(SimulatedVehicle.CAMERA_COMPONENT_ID, 24f, "Simulated camera", "Simulator")
    }
}
