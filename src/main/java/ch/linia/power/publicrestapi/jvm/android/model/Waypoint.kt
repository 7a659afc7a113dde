/*
 * Serializable model holding a GpsCoordinate, its WaypointParameters and a list of Image values.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Waypoint(
    val point: GpsCoordinate,
    val parameters: WaypointParameters,
    val images: List<Image>,
)
