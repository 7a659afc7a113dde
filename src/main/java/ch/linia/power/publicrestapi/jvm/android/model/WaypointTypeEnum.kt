/*
 * Serializable enum of eight waypoint kinds: imaging, stop-and-turn and safety points. Because
 * toString returns the stored value, encode and decode round-trip through the same string.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class WaypointTypeEnum(val value: String) {
    IMAGING_POINT("IMAGING_POINT"),
    IMAGING_POINT_BETWEEN("IMAGING_POINT_BETWEEN"),
    STOP_AND_TURN("STOP_AND_TURN"),
    STOP_AND_TURN_BETWEEN("STOP_AND_TURN_BETWEEN"),
    SAFETY_POINT_ABOVE("SAFETY_POINT_ABOVE"),
    SAFETY_POINT_SIDEWAYS("SAFETY_POINT_SIDEWAYS"),
    SAFETY_POINT_BEFORE("SAFETY_POINT_BEFORE"),
    SAFETY_POINT_AFTER("SAFETY_POINT_AFTER");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Returns null for anything that is not a WaypointTypeEnum, including plain strings.
         */
        fun encode(data: kotlin.Any?): String? = if (data is WaypointTypeEnum) data.toString() else null

        fun decode(data: kotlin.Any?): WaypointTypeEnum? {
            data?.let {
                val normalizedInput = it.toString().lowercase()
                values().forEach {
                    // An identical enum instance is returned at once. Otherwise the input's text
                    // is compared in lowercase, so "Safety_Point_Above" yields SAFETY_POINT_ABOVE.
                    if (data === it) return it
                    if (normalizedInput == it.toString().lowercase()) return it
                }
            }
            return null
        }
    }
}
