/*
 * Top-level QGroundControl plan object; only mission must be given, every other field has a
 * default.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

data class Plan(
    val fileType: String = "Plan",
    val geoFence: GeoFence = GeoFence(),
    val groundStation: String = "MissionGenerator",
    val mission: Mission,
    val rallyPoints: RallyPoints = RallyPoints(),
    val version: Int = 1,
)
