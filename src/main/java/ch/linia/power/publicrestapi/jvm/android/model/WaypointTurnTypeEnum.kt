/*
 * Serializable enum of two waypoint turn modes, each holding its wire string, with companion
 * helpers that encode an instance to that string and decode any value back to an instance.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class WaypointTurnTypeEnum(val value: String) {
    STOP_AND_TURN("STOP_AND_TURN"),
    PASS_THROUGH("PASS_THROUGH");

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(data: kotlin.Any?): String? = if (data is WaypointTurnTypeEnum) data.toString() else null

        fun decode(data: kotlin.Any?): WaypointTurnTypeEnum? {
            data?.let {
                val normalizedInput = it.toString().lowercase()
                values().forEach {
                    if (data === it) return it
                    // Matching ignores case, so "pass_through" decodes to PASS_THROUGH, while null
                    // or unmatched input returns null.
                    if (normalizedInput == it.toString().lowercase()) return it
                }
            }
            return null
        }
    }
}
