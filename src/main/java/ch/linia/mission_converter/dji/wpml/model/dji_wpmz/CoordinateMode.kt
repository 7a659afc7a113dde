/*
 * Coordinate mode with the single option WGS84, written as a coordinateMode value by the companion
 * extension that attachTo calls.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class CoordinateMode(val literal: String) {
    WGS84("WGS84"),
    /**
     * The lone semicolon ends the constant list so members can follow; new modes go above it.
     */
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.coordinateMode(
            mode = this,
        )
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.coordinateMode(
            mode: CoordinateMode,
        ) {
            wpmlValue(
                key = "coordinateMode",
                value = mode.literal,
            )
        }
    }
}
