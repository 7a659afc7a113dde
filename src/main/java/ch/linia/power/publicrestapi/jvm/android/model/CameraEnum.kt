/*
 * Names camera models by string: encode turns a CameraEnum into its value, and decode maps an
 * entry or any case-variant of a value back to its entry, else null.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable()
enum class CameraEnum(val value: String) {
    DEFAULT_CAMERA("DEFAULT_CAMERA"),
    DJI_MAVIC_2("DJI_MAVIC_2"),
    DJI_MAVIC_2_ZOOM("DJI_MAVIC_2_ZOOM"),
    DJI_MAVIC_2_EA("DJI_MAVIC_2_EA"),
    DJI_M3E("DJI_M3E"),
    DJI_M4E("DJI_M4E"),
    DJI_M30("DJI_M30"),
    DJI_H20("DJI_H20"),
    DJI_H30("DJI_H30"),
    DJI_P1_35MM("DJI_P1_35MM"),
    DJI_P1_50MM("DJI_P1_50MM"),
    /**
     * The value keeps this mixed case, so encode emits it unchanged while decode still accepts
     * "PHASEONE_P3_80MM".
     */
    PhaseOne_P3_80MM("PhaseOne_P3_80MM"),
    SONY_LR1_50MM("SONY_LR1_50MM"),
    SONY_LR1_80MM("SONY_LR1_80MM"),
    DJI_L2("DJI_L2"),
    DJI_L3("DJI_L3")
    ;

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(data: Any?): String? {
            return if (data is CameraEnum) data.toString() else null
        }
        fun decode(data: Any?): CameraEnum? {
            return data?.let {
                val test = data.toString().lowercase()
                // No two values differ only in case, so at most one entry can match.
                entries.firstOrNull {
                    (data == it || test == it.toString().lowercase())
                }
            }
        }
    }
}
