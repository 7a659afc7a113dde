/*
 * Clockwise or counterclockwise path mode, written into builder content as an aircraftPathMode
 * value using the literal string.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class AircraftPathMode(val literal: String) {
    CLOCKWISE("clockwise"),

    /**
     * The literal is camel case, counterClockwise, unlike the constant name.
     */
    COUNTERCLOCKWISE("counterClockwise");

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.aircraftPathMode(mode = this)
    }

    /**
     * Path mode between two points:
     * `"counterClockwise"` etc.
     */
    companion object {
        fun WpmzKmlDocumentBuilder.Content.aircraftPathMode(mode: AircraftPathMode) {
            wpmlValue(key = "aircraftPathMode", value = mode.literal)
        }
    }
}
