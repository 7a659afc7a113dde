package ch.linia.liniaair.flight.flightFragment

import ch.linia.liniaair.ui.components.camera.CameraOption
import io.belvavik.camera.Camera

/** Convert BELVAVIK [Camera.Information] to the UI [CameraOption]. */
private fun Camera.Information.toCameraOption(): CameraOption =
    CameraOption(
        componentId = componentId,
        focalLengthMm = focalLengthMm?.toDouble(),
        modelName = modelName,
        vendorName = vendorName,
    )
