package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import io.belvavik.camera.Camera
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

/**
 * Flow that returns a list containing the [Camera.Information] of all cameras
 * in the drone's [Camera.CameraList].
 */
internal fun availableCamerasFlow(system: System): Flow<List<Camera.Information>> {
    // Unlike the telemetry flows, this has no timeout fallback and emits only when a camera list
    // arrives.
    return system.camera.cameraList
        .asFlow()
        .map {
            it.cameras
        }
}
