/*
 * Serializable waypoint settings; speed and turn type are optional and default to null.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class WaypointParameters(
    val name: String,
    val heading: Double,
    val speed: Double? = null,
    val wpTurnType: WpTurnType? = null

)
