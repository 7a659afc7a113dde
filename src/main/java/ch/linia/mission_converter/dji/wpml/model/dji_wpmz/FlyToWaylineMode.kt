/*
 * Pairs the two fly-to-wayline modes with their literals and writes the chosen one as the
 * flyToWaylineMode value of a builder Content.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class FlyToWaylineMode(val literal: String) {
    SAFELY("safely"),
    POINT_TO_POINT("pointToPoint");

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.flyToWaylineMode(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.flyToWaylineMode(mode: FlyToWaylineMode) {
            wpmlValue("flyToWaylineMode", mode.literal)
        }
    }
}
