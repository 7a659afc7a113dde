/*
 * Maps drone families to numeric codes; attachTo and the companion extension both end in the same
 * wpmlValue call under the droneEnumValue key.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

enum class DroneEnumValue(val code: Int) {
    M300RTK(60),
    M350RTK(89),
    M400(103),

    M30_SERIES(67),
    M3_SERIES(77),
    M3D_SERIES(91),
    M4_SERIES(99),
    M4D_SERIES(100),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.droneEnumValue(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.droneEnumValue(
            mode: DroneEnumValue
        ) {
            // The code goes out as decimal text, so M400 becomes "103".
            wpmlValue("droneEnumValue", mode.code.toString())
        }
    }
}
