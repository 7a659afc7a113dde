package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import java.util.Locale

/**
 * Heading parameters for a waypoint.
 *
 * @property waypointHeadingMode How the aircraft heading is determined.
 * @property waypointHeadingPathMode Optional rotation direction for heading transitions.
 * @property waypointHeadingAngle Optional fixed heading angle.
 */
data class WaypointHeadingParam(
    val waypointHeadingMode: WaypointHeadingMode,
    val waypointHeadingPathMode: WaypointHeadingPathMode? = null,
    val waypointHeadingAngle: Float? = null,
) {
    /**
     * Adds the `waypointHeadingParam` group to a document content.
     *
     * Includes child values when the corresponding optional properties are set.
     */
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        waypointHeadingParam(content, this)
    }

    companion object {
        fun waypointHeadingParam(
            content: WpmzKmlDocumentBuilder.Content,
            paramData: WaypointHeadingParam,
        ) = with(content) {
            wpmlGroup(content, "waypointHeadingParam") {
                // The mode is always written first; angle and path mode follow only when set, so
                // the child order is mode, angle, path mode.
                paramData.waypointHeadingMode.attachTo(this)
                // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is,
                // and the angle always has two decimals, e.g. 90f gives "90.00".
                paramData.waypointHeadingAngle?.let { angle ->
                    wpmlValue(
                        this,
                        "waypointHeadingAngle",
                        "%.2f".format(Locale.ROOT, angle)
                    )
                }
                paramData.waypointHeadingPathMode?.attachTo(this)
            }
        }
    }
}
