/*
 * Bundles one user's mission points under an id, flagged as a span or not.
 */
package ch.linia.liniaair.database.entities

import ch.linia.mission_converter.mission_model.common.Point

data class MissionPoints(
    val id: String,
    val userId: String,
    val isSpan: Boolean,
    val points: List<Point>
)
