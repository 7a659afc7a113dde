package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Rotation direction hint for waypoint heading transitions.
 *
 * @property literal The literal value of the waypoint heading path mode.
 */
enum class WaypointHeadingPathMode(val literal: String) {
    /** Rotate heading clockwise. */
    CLOCKWISE("clockwise"),

    /** Rotate heading counter clockwise. */
    COUNTER_CLOCKWISE("counterClockwise"),

    /** Follow the bad arc direction when interpolating heading. */
    FOLLOW_BAD_ARC("followBadArc");

    /**
     * Adds the `waypointHeadingPathMode` value to a document content as a wpml element with the literal as its text.
     */
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        waypointHeadingPathMode(content, this)
    }

    companion object {
        /**
         * Writes a single wpml value rather than a group, so the caller decides where it sits.
         */
        fun waypointHeadingPathMode(
            content: WpmzKmlDocumentBuilder.Content,
            mode: WaypointHeadingPathMode,
        ): Unit =
            with(content) {
                // The element text is the literal, not the enum name, e.g. COUNTER_CLOCKWISE is
                // written as "counterClockwise".
                wpmlValue(
                    content,
                    "waypointHeadingPathMode",
                    mode.literal,
                )
            }
    }
}
