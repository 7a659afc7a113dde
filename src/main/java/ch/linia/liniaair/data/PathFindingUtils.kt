/*
 * Helpers that remove loops from a waypoint path. removeLoops indexes every waypoint in an RTree
 * and searches a small box built by boxAroundPoint around each waypoint. This finds later
 * waypoints at nearly the same spot, and the stretch between each such pair is deleted.
 */
package ch.linia.liniaair.data

import ch.linia.mission_converter.GeographyHelper
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

import org.maplibre.spatialk.geojson.BoundingBox
import org.maplibre.spatialk.geojson.Point
import org.maplibre.spatialk.geojson.dsl.FeatureBuilder
import org.maplibre.spatialk.geojson.dsl.FeatureCollectionBuilder
import org.maplibre.spatialk.turf.other.RTree

/**
 * Builds a box reaching the given metre distance on each side of the point. Its longitude offset
 * depends on the point's latitude.
 */
fun boxAroundPoint(p: GpsCoordinate, distance: Double): BoundingBox {
    val offLat = GeographyHelper.metersToLat(distance)
    val offLon = GeographyHelper.metersToLon(distance, p.latitude)
    val minLat = p.latitude - offLat
    val maxLat = p.latitude + offLat
    val minLon = p.longitude - offLon
    val maxLon = p.longitude + offLon
    // The same distance is applied unchanged to altitude.
    val minAlt = p.altitude - distance
    val maxAlt = p.altitude + distance
    return BoundingBox(minLon, minLat, minAlt, maxLon, maxLat, maxAlt)
}

// Drops the waypoints lying between two visits of (nearly) the same spot, longest loops first.
fun removeLoops(waypoints: List<GpsCoordinate>): List<GpsCoordinate> {
    val rtreeBuilder = FeatureCollectionBuilder<Point, Int?>()
    waypoints.forEachIndexed { counter, it ->
        rtreeBuilder.add(
            FeatureBuilder<Point, Int?>(
                Point(
                    it.longitude,
                    it.latitude,
                    it.altitude
                ),
                null
            ).apply { properties = counter }.build()
        )
    }
    val tree = RTree(rtreeBuilder.build().features)
    val relationMutable = mutableListOf<Pair<Int, Int>>()
    waypoints.forEachIndexed { counter, it ->
        val searchedPoint = boxAroundPoint(it, 0.2)
        tree.search(searchedPoint).forEach { match ->
            val minAlt = searchedPoint.minAltitude!!
            val maxAlt = searchedPoint.maxAltitude!!
            val alt = (match.geometry as Point).altitude!!
            val index = match.properties
            // Altitude is checked explicitly. Requiring counter < index skips a waypoint's match
            // with itself and records each pair only once.
            if (minAlt <= alt && alt <= maxAlt && index != null && counter < (index as Number).toInt()) {
                relationMutable.add(counter to (index as Number).toInt())
            }
        }
    }
    // Widest pairs go first. For example, with pairs (1,5) and (2,3), indices 2 to 4 are deleted,
    // and (2,3) is then skipped.
    val relation = relationMutable.sortedByDescending { it.second - it.first }
    val deleted = mutableSetOf<Int>()
    relation.forEach { (a, b) ->
        if (deleted.contains(a) || deleted.contains(b)) return@forEach
        ((a + 1) until b).forEach {
            deleted.add(it)
        }
    }
    return waypoints.filterIndexed { index, _ ->
        !deleted.contains(index)
    }
}
