/*
 * Holds the data that describes one selectable camera, with optional lens and device details.
 */
package ch.linia.liniaair.ui.components.camera

data class CameraOption(
    val cameraId: Int,
    val focalLength: Double?,
    val modelName: String?,
    val vendorName: String?
)
