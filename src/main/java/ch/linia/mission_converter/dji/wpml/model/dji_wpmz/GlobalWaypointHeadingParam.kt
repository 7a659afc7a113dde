/*
 * Bundles the global heading settings and writes them as one globalWaypointHeadingParam group: the
 * mode always, then the angle and path mode only when set.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 *
 * Global yaw parameters between aircraft waypoints
 *
 */
data class GlobalWaypointHeadingParam(
    val waypointHeadingMode: WaypointHeadingMode,
    val waypointHeadingPathMode: WaypointHeadingPathMode? = null,

    /**
     * Orientation angle value
     *
     * Unit: degree
     *
     */
    val waypointHeadingAngle: Int? = null,
) {

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.globalWaypointHeadingParam(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.globalWaypointHeadingParam(p: GlobalWaypointHeadingParam) {
            wpmlGroup("globalWaypointHeadingParam") {
                // Brings the WaypointHeadingMode companion into scope so its waypointHeadingMode
                // extension resolves on the group's Content.
                with(WaypointHeadingMode) {
                    waypointHeadingMode(p.waypointHeadingMode)
                }
                // The angle is written as its decimal string, so 90 becomes "90"; a null angle
                // leaves the entry out.
                p.waypointHeadingAngle?.let {
                    wpmlValue("waypointHeadingAngle", it.toString())
                }
                p.waypointHeadingPathMode?.attachTo(this)
            }
        }
    }
}
