/*
 * Pairs each drone model with a family code and a model code, and emits both inside one droneInfo
 * group. attachTo forwards the stored pair to the companion extension, which opens the group and
 * then calls the DroneEnumValue and DroneSubEnumValue extensions in that order.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneEnumValue.Companion.droneEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneSubEnumValue.Companion.droneSubEnumValue

/**
 * The family code alone does not tell models apart: M30 and M30T share M30_SERIES, so only their
 * sub-type codes, 0 and 1, separate them.
 */
enum class DroneInfo(
    val droneType: DroneEnumValue,
    val droneSubType: DroneSubEnumValue
) {
    M400(DroneEnumValue.M400, DroneSubEnumValue.M400),
    M350RTK(DroneEnumValue.M350RTK, DroneSubEnumValue.M350RTK),
    M300RTK(DroneEnumValue.M300RTK, DroneSubEnumValue.M300RTK),

    M30(DroneEnumValue.M30_SERIES, DroneSubEnumValue.M30),
    M30T(DroneEnumValue.M30_SERIES, DroneSubEnumValue.M30T),

    M3E(DroneEnumValue.M3_SERIES, DroneSubEnumValue.M3E),
    M3T(DroneEnumValue.M3_SERIES, DroneSubEnumValue.M3T),
    M3M(DroneEnumValue.M3_SERIES, DroneSubEnumValue.M3M),
    M3TA(DroneEnumValue.M3_SERIES, DroneSubEnumValue.M3TA),

    M3D(DroneEnumValue.M3D_SERIES, DroneSubEnumValue.M3D),
    M3TD(DroneEnumValue.M3D_SERIES, DroneSubEnumValue.M3TD),

    M4D(DroneEnumValue.M4D_SERIES, DroneSubEnumValue.M4D),
    M4TD(DroneEnumValue.M4D_SERIES, DroneSubEnumValue.M4TD),

    M4E(DroneEnumValue.M4_SERIES, DroneSubEnumValue.M4E),
    M4T(DroneEnumValue.M4_SERIES, DroneSubEnumValue.M4T),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.droneInfo(droneType, droneSubType)
    }

    companion object {
        /**
         * Takes the two parts separately, so callers can pass any pairing, not only those listed
         * in this enum.
         */
        fun WpmzKmlDocumentBuilder.Content.droneInfo(
            droneType: DroneEnumValue,
            droneSubType: DroneSubEnumValue
        ) {
            wpmlGroup("droneInfo") {
                droneEnumValue(droneType)
                droneSubEnumValue(droneSubType)
            }
        }
    }
}
