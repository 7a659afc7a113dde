/*
 * Serializable drone type enum whose stored string value equals each constant's name. The encode
 * and decode functions convert between constants and strings, returning null for unmatched input.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class DroneEnum(private val value: String) {
    DEFAULT_DRONE("DEFAULT_DRONE"),
    DJI_MAVIC_2("DJI_MAVIC_2"),
    DJI_MAVIC_2_ZOOM("DJI_MAVIC_2_ZOOM"),
    DJI_MAVIC_2_EA("DJI_MAVIC_2_EA"),
    DJI_M3E("DJI_M3E"),
    DJI_M4E("DJI_M4E"),
    DJI_M30("DJI_M30"),
    DJI_M300("DJI_M300"),
    DJI_M350("DJI_M350"),
    DJI_M400("DJI_M400");

    fun getValue() : String {
        return value
    }

    /**
     * Returns the stored value, which encode emits and decode compares against.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Only a DroneEnum yields a string; any other input, including null, gives null.
         */
        fun encode(data: Any?) : String? {
            return if (data is DroneEnum) {
                data.toString()
            } else {
                null
            }
        }

        // Matches either the enum instance itself or its value, ignoring case
        fun decode(data: Any?) : DroneEnum? {
            if (data == null) return null

            // Non-null input is compared through its toString, so decode("dji_m30") lowercases
            // both sides and returns DJI_M30.
            val objectString = data.toString().lowercase()
            for (enumValue in values()) {
                if ((data == enumValue)) {
                    return enumValue
                } else {
                    val enumString = enumValue.toString().lowercase()
                    if (objectString == enumString) {
                        return enumValue
                    }
                }
            }
            return null

        }
    }
}
