/*
 * Serializable enum used as the turn type in WaypointParameters, with the same two constants as
 * WaypointTurnTypeEnum. Its encode and decode map instances to and from their value strings.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class WpTurnType(val value: String) {
    STOP_AND_TURN("STOP_AND_TURN"),
    PASS_THROUGH("PASS_THROUGH");

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(data: kotlin.Any?): String? = if (data is WpTurnType) data.toString() else null

        fun decode(data: kotlin.Any?): WpTurnType? {
            data?.let {
                // Any input is turned into text with toString and lowercased, so non-string values
                // can also match by their text.
                val normalizedInput = it.toString().lowercase()
                values().forEach {
                    if (data === it) return it
                    if (normalizedInput == it.toString().lowercase()) return it
                }
            }
            return null
        }
    }
}
