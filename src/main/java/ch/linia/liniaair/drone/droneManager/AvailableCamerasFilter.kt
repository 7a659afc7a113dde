package ch.linia.liniaair.drone.droneManager

import io.belvavik.camera.Camera

// Passes the cameras through only while the flag is set, otherwise an empty list.
internal fun availableCamerasOrEmpty(cameras: List<Camera.Information>, hasCamera: Boolean) =
    if (hasCamera) cameras else emptyList()
