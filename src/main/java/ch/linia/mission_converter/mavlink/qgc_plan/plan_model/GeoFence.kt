/*
 * Geofence section of a plan, empty by default with version 2.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

data class GeoFence(
    val circles: List<String> = emptyList(),
    val polygons: List<String> = emptyList(),
    val version: Int = 2,
)
