/*
 * Camera presets, each pairing a display name with focus curves, a focal length, a zoom ratio and
 * a zoom flag, grouped into nested objects by drone or payload series. Callers read focusCurve
 * rather than the raw curve fields, and compare against UNKNOWN to detect the fallback camera.
 */
package ch.linia.mission_converter.dji.wpml.camera

data class CameraMetadata(
    val cameraName: String,
    val customFocusCurve: FocusCurve? = null,
    val defaultFocusCurve: FocusCurve,
    val focalLengthInMm: Int,
    val zoomRatio: Double,
    val supportsZoom : Boolean = true,
) {

    /**
     * A custom curve, when set, overrides the default.
     */
    val focusCurve: FocusCurve
        get() = customFocusCurve ?: defaultFocusCurve

    /**
     * Uses data-class equality, so any instance whose fields all equal UNKNOWN's counts as
     * unknown, while a copy of UNKNOWN with a custom curve does not.
     */
    val isUnknownCamera: Boolean
        get() = this == UNKNOWN

    companion object {
        /**
         * The fallback entry has a zero focal length and zoom turned off.
         */
        val UNKNOWN = CameraMetadata(
            "Unknown Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.UNKNOWN_DEFAULT,
            focalLengthInMm = 0,
            zoomRatio = 1.0,
            supportsZoom = false
        )
    }

    object M4E {
        val WIDE = CameraMetadata(
            "DJI M4E Wide Angle Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M4E.WIDE,
            focalLengthInMm = 24,
            zoomRatio = 1.0
        )
    }

    object M4T {
        val WIDE = CameraMetadata(
            "DJI M4T Wide Angle Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M4T.WIDE,
            focalLengthInMm = 24,
            zoomRatio = 1.0
        )
    }

    object M4Series {
        /**
         * For the zoom presets, zoomRatio equals the focal length over 24 mm: 72 gives 3 and 168
         * gives 7.
         */
        val ZOOM_3X = CameraMetadata(
            "DJI M4Series Medium Tele Zoom 3x Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M4Series.ZOOM_3X,
            focalLengthInMm = 72,
            zoomRatio = 3.0
        )
        val ZOOM_7X = CameraMetadata(
            "DJI M4Series Strong Tele Zoom 7x Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M4Series.ZOOM_7X,
            focalLengthInMm = 168,
            zoomRatio = 7.0
        )
    }

    object M3Series {
        val WIDE = CameraMetadata(
            "DJI M3Series Wide Angle Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M3Series.WIDE,
            focalLengthInMm = 24,
            zoomRatio = 1.0
        )
        /**
         * This preset has the same focal length and ratio as M4Series ZOOM_7X, but its name and
         * curve differ, so the two are not equal.
         */
        val ZOOM = CameraMetadata(
            "DJI M3Series Tele Zoom Camera",
            defaultFocusCurve = FocusCurve.DEFAULTS.M3Series.ZOOM,
            focalLengthInMm = 168,
            zoomRatio = 7.0
        )
    }

    object ZENMUSE_P1 {
        /**
         * The P1 lenses are fixed: supportsZoom is false, and zoomRatio stays 1.0 even at 35 or 50
         * mm.
         */
        val LENS_24MM = CameraMetadata(
            "DJI ZENMUSE P1 with 24mm Lens",
            defaultFocusCurve = FocusCurve.DEFAULTS.ZENMUSE_P1.LENS_24mm,
            focalLengthInMm = 24,
            zoomRatio = 1.0,
            supportsZoom = false,
        )
        val LENS_35MM = CameraMetadata(
            "DJI ZENMUSE P1 with 35mm Lens",
            defaultFocusCurve = FocusCurve.DEFAULTS.ZENMUSE_P1.LENS_35mm,
            focalLengthInMm = 35,
            zoomRatio = 1.0,
            supportsZoom = false,
        )
        val LENS_50MM = CameraMetadata(
            "DJI ZENMUSE P1 with 50mm Lens",
            defaultFocusCurve = FocusCurve.DEFAULTS.ZENMUSE_P1.LENS_50mm,
            focalLengthInMm = 50,
            zoomRatio = 1.0,
            supportsZoom = false,
        )
    }

}
