package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Parameters defining how the aircraft turns at a waypoint.
 *
 * @property waypointTurnMode Selected aircraft turning mode.
 * @property waypointTurnDampingDist Turn damping distance.
 */
data class WaypointTurnParam(
    val waypointTurnMode: WaypointTurnMode,
    val waypointTurnDampingDist: Double,
) {
    /**
     * Adds the `waypointTurnParam` group to a document content.
     *
     * Includes both turn mode and turn damping distance.
     */
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        waypointTurnParam(content, this)
    }

    companion object {
        fun waypointTurnParam(
            content: WpmzKmlDocumentBuilder.Content,
            paramData: WaypointTurnParam,
        ) = with(content) {
            wpmlGroup(content, "waypointTurnParam") {
                // The turn mode always comes before the damping distance, and both are always
                // written.
                WaypointTurnMode.waypointTurnMode(this, paramData.waypointTurnMode)
                // Plain Double.toString keeps a trailing ".0", e.g. 5.0 gives "5.0", unlike
                // wpmlDoubleValue, which would give "5".
                wpmlValue(this, "waypointTurnDampingDist", paramData.waypointTurnDampingDist.toString())
            }
        }
    }
}
