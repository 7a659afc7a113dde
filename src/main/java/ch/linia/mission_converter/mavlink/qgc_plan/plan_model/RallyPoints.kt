/*
 * Holds rally points as raw number lists, with version defaulting to 2.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

data class RallyPoints(
    val points: List<List<Double>> = listOf(),
    val version: Int = 2,
)
