/*
 * Wraps a list of GPS coordinates paired with an optional number, converting its first and last
 * entries to Points through GeographyHelper.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.mission_converter.GeographyHelper
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

data class CoordinateList(
    val coordinates: Pair<List<GpsCoordinate>, Double?>
) : PathWithout, PathWith {

    /**
     * Both endpoint getters return null for an empty list, and reverseSpan does not affect which
     * entry is chosen.
     */
    override fun firstPoint(reverseSpan: Boolean): Point? =
        coordinates.first.firstOrNull()?.let { GeographyHelper.toPoint(it) }

    override fun lastPoint(reverseSpan: Boolean): Point? =
        coordinates.first.lastOrNull()?.let { GeographyHelper.toPoint(it) }
}
