package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Coordinate reference of `executeHeight`.
 */
enum class ExecuteHeightMode(val literal: String) {
    /**
     * Refer to the ellipsoid altitude of WGS84.
     */
    WGS84("WGS84"),

    /**
     * Refers to the relative altitude of the takeoff point.
     */
    RELATIVE_TO_START_POINT("relativeToStartPoint"),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.executeHeightMode(mode = this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.executeHeightMode(
            mode: ExecuteHeightMode,
        ) {
            // CoordinateMode can also write "WGS84", but under a different key, so the shared
            // literal is not ambiguous.
            wpmlValue(key = "executeHeightMode", value = mode.literal)
        }
    }
}
