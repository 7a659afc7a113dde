/*
 * Lists the camera values that the debug overlay can show, each with a CameraDebugCategory for
 * grouping and a label for display. Entries are declared in contiguous blocks per category, so
 * iterating over entries gives each category's fields together, in declaration order. Reordering
 * entries changes their ordinals and that iteration order. Renaming a constant changes its name
 * and valueOf lookup, but not the label text.
 */
package ch.linia.liniaair.ui.components.debug

/** The camera values surfaced in the debug overlay, with their category and display label. */
@Suppress("SpellCheckingInspection") // SDK passthrough identifiers — not English words
internal enum class CameraDebugField(val category: CameraDebugCategory, val label: String) {
    // Identity & health
    CAMERA_TYPE(CameraDebugCategory.IDENTITY, "Camera type"),
    FIRMWARE(CameraDebugCategory.IDENTITY, "Firmware"),
    SENSOR_ERROR(CameraDebugCategory.IDENTITY, "Sensor error"),
    UPGRADE_ERROR(CameraDebugCategory.IDENTITY, "Upgrade error"),
    /**
     * This is the last IDENTITY entry, and MODE entries follow directly.
     */
    OVERHEATING(CameraDebugCategory.IDENTITY, "Overheating"),

    // Mode & format
    CAMERA_MODE(CameraDebugCategory.MODE, "Camera mode"),
    SHOOT_PHOTO_MODE(CameraDebugCategory.MODE, "Shoot photo mode"),
    PHOTO_FILE_FORMAT(CameraDebugCategory.MODE, "Photo file format"),
    PHOTO_QUALITY(CameraDebugCategory.MODE, "Photo quality"),
    LIVE_VIEW_QUALITY(CameraDebugCategory.MODE, "Live view quality"),

    // Capture
    BURST_SHOOTING(CameraDebugCategory.CAPTURE, "Burst shooting"),
    MIN_CAPTURE_INTERVAL(CameraDebugCategory.CAPTURE, "Min. capture interval"),
    LOCK_GIMBAL_DURING_SHOOT(CameraDebugCategory.CAPTURE, "Lock gimbal during shoot"),

    // Exposure & color
    EXPOSURE_COMPENSATION(CameraDebugCategory.EXPOSURE, "Exposure comp."),
    EXPOSURE_STATUS(CameraDebugCategory.EXPOSURE, "Exposure status"),
    APERTURE_RANGE(CameraDebugCategory.EXPOSURE, "Aperture range"),
    /**
     * This entry is separate from APERTURE_RANGE, with its own label, so the two values get
     * separate rows.
     */
    LENS_APERTURE_RANGE(CameraDebugCategory.EXPOSURE, "Lens aperture range"),
    WHITE_BALANCE(CameraDebugCategory.EXPOSURE, "White balance"),
    WHITE_BALANCE_RANGE(CameraDebugCategory.EXPOSURE, "White balance range"),
    SHARPNESS(CameraDebugCategory.EXPOSURE, "Sharpness"),
    CONTRAST(CameraDebugCategory.EXPOSURE, "Contrast"),
    SATURATION(CameraDebugCategory.EXPOSURE, "Saturation"),
    HUE(CameraDebugCategory.EXPOSURE, "Hue"),
    DEFOG(CameraDebugCategory.EXPOSURE, "Defog"),

    // Focus
    FOCUS_MODE(CameraDebugCategory.FOCUS, "Focus mode"),
    LENS_FOCUS_MODE(CameraDebugCategory.FOCUS, "Lens focus mode"),
    FOCUS_MODE_RANGE(CameraDebugCategory.FOCUS, "Focus mode range"),
    FOCUS_STATE(CameraDebugCategory.FOCUS, "Focus state"),
    FOCUS_RING(CameraDebugCategory.FOCUS, "Focus ring"),
    /**
     * Minimum and maximum are separate entries rather than one range field, unlike the *_RANGE
     * entries above.
     */
    FOCUS_RING_MIN(CameraDebugCategory.FOCUS, "Focus ring min"),
    FOCUS_RING_MAX(CameraDebugCategory.FOCUS, "Focus ring max"),
    FOCUS_WHEEL(CameraDebugCategory.FOCUS, "Focus wheel"),
    /**
     * The focus wheel has a maximum entry here but no minimum entry.
     */
    FOCUS_WHEEL_MAX(CameraDebugCategory.FOCUS, "Focus wheel max"),
    TARGET_FOCUS_LENGTH(CameraDebugCategory.FOCUS, "Target focus length"),

    // Zoom
    OPTICAL_ZOOM_SPEC(CameraDebugCategory.ZOOM, "Optical zoom spec"),
    OPTICAL_FOCAL_LENGTH(CameraDebugCategory.ZOOM, "Optical focal length"),
    ZOOM_RATIO(CameraDebugCategory.ZOOM, "Zoom ratio"),

    // Storage
    SD_CARD_STATE(CameraDebugCategory.STORAGE, "SD card state"),
    STORAGE_LOCATION(CameraDebugCategory.STORAGE, "Storage location"),
    FREE_SPACE(CameraDebugCategory.STORAGE, "Free space"),
    /**
     * This closes the STORAGE block, which has four entries.
     */
    AVAILABLE_PHOTOS(CameraDebugCategory.STORAGE, "Available photos"),

    // Ranging
    LASER_MEASURE(CameraDebugCategory.RANGING, "Laser measure"),
}
