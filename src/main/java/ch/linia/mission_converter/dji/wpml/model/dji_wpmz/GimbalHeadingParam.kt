/*
 * Holds a gimbal pitch and yaw angle pair and writes both into one waypointGimbalHeadingParam
 * group of a builder Content.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

data class GimbalHeadingParam(
    val waypointGimbalPitchAngle: Double,
    val waypointGimbalYawAngle: Double,
) {

    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.gimbalHeadingParam(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.gimbalHeadingParam(p: GimbalHeadingParam) {
            // Both angles are always written, pitch first, inside the same group, with no null or
            // range check.
            wpmlGroup("waypointGimbalHeadingParam") {
                wpmlDoubleValue("waypointGimbalPitchAngle", p.waypointGimbalPitchAngle)
                wpmlDoubleValue("waypointGimbalYawAngle", p.waypointGimbalYawAngle)
            }
        }
    }
}
