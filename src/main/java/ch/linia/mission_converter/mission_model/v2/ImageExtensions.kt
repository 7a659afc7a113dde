package ch.linia.mission_converter.mission_model.v2

import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.normalizeHeadingSigned
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import ch.linia.power.publicrestapi.jvm.android.model.Image

/**
 * Both null and 0.0 count as having no interval.
 */
val Image.hasDistanceInterval
    get() = shootPhotoDistanceInterval != null && shootPhotoDistanceInterval != 0.0

/**
 * A present yaw, normalized to a signed heading, takes precedence; the heading from the waypoint
 * toward the subject location is computed only when yaw is null.
 */
fun Image.heading(waypointPoint: GpsCoordinate): Double? {
    return yaw?.let { normalizeHeadingSigned(it) }
        ?: GeographyHelper.calculateHeading(
            waypointPoint,
            subjectLocation
        )
}
