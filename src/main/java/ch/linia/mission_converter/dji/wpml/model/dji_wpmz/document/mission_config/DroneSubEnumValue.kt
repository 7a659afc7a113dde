/*
 * Holds model codes within a drone family, which are sent as decimal text under the
 * droneSubEnumValue key.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

/**
 * Codes repeat across families: M3E, M4E and M300RTK are all 0. A code identifies a model only
 * together with its DroneEnumValue family.
 */
enum class DroneSubEnumValue(val code: Int) {
    M30(0),
    M30T(1),

    M300RTK(0),
    M400(0),
    M350RTK(0),

    M3E(0),
    M3T(1),
    M3M(2),
    M3TA(3),
    M3D(0),
    M3TD(1),

    M4E(0),
    M4T(1),
    M4D(0),
    M4TD(1),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.droneSubEnumValue(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.droneSubEnumValue(
            mode: DroneSubEnumValue
        ) {
            wpmlValue("droneSubEnumValue", mode.code.toString())
        }
    }
}
