/*
 * Waypoint helpers for mission conversion: a merge test by 3D distance, two photo-related
 * selectors, and a sharp-corner test. That test projects the neighboring waypoints into a flat
 * local frame around the middle one and measures the angle there.
 */
package ch.linia.mission_converter

import ch.linia.mission_converter.mission_model.common.Waypoint
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sqrt

// Waypoints closer than 0.5 m in 3D are merged
fun shouldMerge(previousWaypoint: Waypoint, waypoint: Waypoint): Boolean =
    GeographyHelper.get3dDistance(previousWaypoint.point(), waypoint.point()) <= 0.5

/**
 * True only for span missions without automatic photos where neither this pass-through waypoint
 * nor a pass-through next waypoint carries a single photo action.
 */
fun spanCurrentlyNotTakingPhotos(
    isSpanMission: Boolean,
    takesNoAutomaticPhotos: Boolean,
    nextWaypoint: Waypoint?,
    isPassThrough: Boolean,
    waypoint: Waypoint
) = isSpanMission
        && takesNoAutomaticPhotos
        && !(isPassThrough && waypoint.isSinglePhotoAction())
        && !(nextWaypoint?.isPassThrough() == true && nextWaypoint.isSinglePhotoAction())

fun getAutoPhotoDistance(waypoint: Waypoint, nextWaypoint: Waypoint, reverseSpans: Boolean): Double? {
    // With reversed spans, the interval is read from the next waypoint instead of the current one.
    return if (reverseSpans) {
        nextWaypoint.shootPhotoDistanceInterval()
    } else {
        waypoint.shootPhotoDistanceInterval()
    }
}

// Converts Geographic coordinates to a local East-North-Up frame centered at the origin point
private fun toLocalENU(
    originLat: Double,
    originLon: Double,
    pointLat: Double,
    pointLon: Double
): Pair<Double, Double> {
    val dLat = Math.toRadians(pointLat - originLat)
    val dLon = Math.toRadians(pointLon - originLon)

    // A flat-earth approximation: radian offsets times the radius constant give meters, and east
    // is shrunk by the cosine of the origin latitude.
    val east = dLon * 6378137.0 * cos(Math.toRadians(originLat))
    val north = dLat * 6378137.0
    return Pair(east, north)
}

fun angleTooSharp(prev: Waypoint?, cur: Waypoint, next: Waypoint?, thresholdDeg: Double): Boolean {
    if (prev == null || next == null) return false

    val p1 = prev.point()
    val p2 = cur.point()
    val p3 = next.point()

    val (e1, n1) = toLocalENU(p2.latitude, p2.longitude, p1.latitude, p1.longitude)
    val (e2, n2) = toLocalENU(p2.latitude, p2.longitude, p3.latitude, p3.longitude)

    // v1 points from prev to cur and v2 from cur to next, with the altitude differences as the
    // vertical components.
    val v1x = -e1
    val v1y = -n1
    val v1z = p2.altitude - p1.altitude
    val v2x = e2
    val v2y = n2
    val v2z = p3.altitude - p2.altitude

    val dot = v1x * v2x + v1y * v2y + v1z * v2z
    val mag1 = sqrt(v1x * v1x + v1y * v1y + v1z * v1z)
    val mag2 = sqrt(v2x * v2x + v2y * v2y + v2z * v2z)

    // Coincident points have no direction, so they are never reported as sharp.
    if (mag1 == 0.0 || mag2 == 0.0) return false

    val angleRad = acos((dot / (mag1 * mag2)).coerceIn(-1.0, 1.0))
    val angleDeg = Math.toDegrees(angleRad)

    // turn holds the interior angle at cur: a straight pass gives 180, a right-angle corner 90 and
    // a full reversal 0, so smaller values mean sharper corners.
    val turn = 180.0 - angleDeg
    return turn <= thresholdDeg
}
