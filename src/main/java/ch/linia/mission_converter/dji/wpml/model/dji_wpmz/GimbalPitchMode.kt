/*
 * Lists the gimbal pitch modes with their literals; attachTo, given a Content in context, writes
 * the chosen one as the gimbalPitchMode value.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class GimbalPitchMode(val literal: String) {
    MANUAL("manual"),
    USE_POINT_SETTING("usePointSetting");

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.gimbalPitchMode(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.gimbalPitchMode(mode: GimbalPitchMode) {
            wpmlValue("gimbalPitchMode", mode.literal)
        }
    }
}
