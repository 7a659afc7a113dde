/*
 * Maps the three altitude references (EGM96, relative to start point, above ground level) to their
 * literals and writes the chosen one as heightMode.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class HeightMode(val literal: String) {
    EGM96("EGM96"),
    RELATIVE_TO_START_POINT("relativeToStartPoint"),
    ABOVE_GOUND_LEVEL("aboveGroundLevel");

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.heightMode(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.heightMode(mode: HeightMode) {
            wpmlValue("heightMode", mode.literal)
        }
    }
}
