/*
 * Names the ways a waypoint heading can be set and writes the chosen one as the wpml value
 * "waypointHeadingMode" using its camel-case literal; for example, SMOOTH_TRANSITION writes
 * "smoothTransition".
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Content

enum class WaypointHeadingMode(
    val literal: String
) {
    FOLLOW_WAYLINE("followWayline"),
    MANUALLY("manually"),
    FIXED("fixed"),
    SMOOTH_TRANSITION("smoothTransition");

    companion object {
        fun Content.waypointHeadingMode(
            mode: WaypointHeadingMode
        ) = wpmlValue("waypointHeadingMode", mode.literal)
    }

    fun attachTo(content: Content) = content.waypointHeadingMode(this)
}
