package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * The waypoint turning mode.
 *
 * @property literal The literal value of the turning mode.
 * */
enum class WaypointTurnMode(val literal: String) {
    /**
     * Literals are written verbatim as element text, so renaming a constant leaves the output
     * unchanged but editing a literal changes it.
     */
    COORDINATE_TURN("coordinateTurn"),

    TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE("toPointAndStopWithDiscontinuityCurvature"),

    TO_POINT_AND_STOP_WITH_CONTINUITY_CURVATURE("toPointAndStopWithContinuityCurvature"),

    TO_POINT_AND_PASS_WITH_CONTINUITY_CURVATURE("toPointAndPassWithContinuityCurvature");

    /**
     * Adds the `waypointTurnMode` value to a document content as a wpml element with the literal as its text.
     */
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        waypointTurnMode(content, this)
    }

    companion object {
        fun waypointTurnMode(
            builder: WpmzKmlDocumentBuilder.Content,
            mode: WaypointTurnMode,
        ) {
            builder.wpmlValue(
                content = builder,
                name = "waypointTurnMode",
                value = mode.literal
            )
        }

        /**
         * Takes the same literals as waypointTurnMode under a different element name, so one enum
         * serves both the per-waypoint and the global setting.
         */
        fun globalWaypointTurnMode(
            builder: WpmzKmlDocumentBuilder.Content,
            mode: WaypointTurnMode,
        ) {
            builder.wpmlValue(
                content = builder,
                name = "globalWaypointTurnMode",
                value = mode.literal
            )
        }
    }
}
