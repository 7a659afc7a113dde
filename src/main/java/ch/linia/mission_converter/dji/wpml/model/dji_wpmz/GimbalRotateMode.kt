/*
 * Maps relative and absolute gimbal rotation to their literals and writes the selected one into a
 * builder Content under gimbalRotateMode.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class GimbalRotateMode(val literal: String) {
    RELATIVE_ANGLE("relativeAngle"),
    ABSOLUTE_ANGLE("absoluteAngle");

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.gimbalRotateMode(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.gimbalRotateMode(mode: GimbalRotateMode) {
            wpmlValue("gimbalRotateMode", mode.literal)
        }
    }
}
