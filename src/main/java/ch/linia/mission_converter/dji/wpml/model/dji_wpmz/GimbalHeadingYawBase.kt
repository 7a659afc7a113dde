/*
 * Names the two references a gimbal heading yaw can be based on, north or aircraft, and writes the
 * chosen literal as gimbalHeadingYawBase.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class GimbalHeadingYawBase(val literal: String) {
    NORTH("north"),
    AIRCRAFT("aircraft");

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.gimbalHeadingYawBase(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.gimbalHeadingYawBase(mode: GimbalHeadingYawBase) {
            wpmlValue("gimbalHeadingYawBase", mode.literal)
        }
    }
}
