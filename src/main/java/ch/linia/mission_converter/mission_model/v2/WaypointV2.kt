/*
 * Wraps an API waypoint for use through the common waypoint interface, deriving the image queries
 * from its image list. The point and gimbal pitch come from GeographyHelper calculations, and the
 * turn type comes from the isPassThrough extension.
 */
package ch.linia.mission_converter.mission_model.v2

import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.mission_converter.mission_model.common.Waypoint as CommonWaypoint
import ch.linia.power.publicrestapi.jvm.android.model.Waypoint

data class WaypointV2(
    val waypoint: Waypoint
) : CommonWaypoint {
    override fun hasActions(): Boolean = super.hasActions()
    override fun takesImages(): Boolean =
        shootPhotoDistanceInterval() != null || waypoint.images.any()

    override fun isPassThrough() = waypoint.isPassThrough()
    override fun speed() = waypoint.parameters.speed
    override fun isSinglePhotoAction(): Boolean = waypoint.images.size == 1

    /**
     * This is the interval of the first image with a non-null, non-zero interval, or null if no
     * image has one.
     */
    override fun shootPhotoDistanceInterval() =
        waypoint.images.firstNotNullOfOrNull { image ->
            if (image.hasDistanceInterval) image.shootPhotoDistanceInterval else null
        }

    override fun point(): Point = GeographyHelper.toPoint(waypoint.point)
    override fun heading(): Double? = waypoint.parameters.heading

    override fun lastAutoPhotoImageName(): String {
        // At least one image must have a distance interval, or last throws NoSuchElementException.
        return waypoint.images.last { it.hasDistanceInterval }.imageName
    }

    override fun actionCount() = waypoint.images.count()
    /**
     * Pitch runs from the waypoint toward the first image's subject location, and it is null when
     * there are no images or that location is absent.
     */
    override fun firstGimbalPitch(): Double? =
        waypoint.images.firstOrNull()?.subjectLocation?.let { GeographyHelper.calculatePitch(waypoint.point, it) }

    fun firstImageHeading() = waypoint.images.firstOrNull()?.heading(waypoint.point)
}
