package ch.linia.liniaair.ui.components.debug

/** Logical grouping for the camera debug overlay. */
internal enum class CameraDebugCategory(val title: String) {
    /**
     * Each title is the heading shown for its group in the overlay.
     */
    IDENTITY("Identity & health"),
    MODE("Mode & format"),
    CAPTURE("Capture"),
    EXPOSURE("Exposure & color"),
    FOCUS("Focus"),
    ZOOM("Zoom"),
    STORAGE("Storage"),
    RANGING("Ranging"),
}
