/*
 * Focus is either autofocus or custom, carrying a camera setup.
 */
package ch.linia.mission_converter.dji.wpml.camera

sealed class FocusMode {
    object Autofocus : FocusMode()
    data class Custom(val cameraSetup: CameraSetup) : FocusMode()
}
