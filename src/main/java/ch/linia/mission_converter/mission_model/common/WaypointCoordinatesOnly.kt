/*
 * Adapts a bare GPS coordinate to Waypoint by converting it with GeographyHelper.toPoint. It
 * reports no actions, speed, heading or images, so the point counts as a pass-through stop with a
 * fixed gimbal pitch of -20.0.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.mission_converter.GeographyHelper
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

data class WaypointCoordinatesOnly(val coordinate: GpsCoordinate) : Waypoint {
    override fun point(): Point = GeographyHelper.toPoint(coordinate)
    override fun actionCount(): Int = 0
    override fun speed(): Double? = null
    override fun heading(): Double? = null
    override fun isSinglePhotoAction(): Boolean = false
    override fun isPassThrough(): Boolean = true
    override fun shootPhotoDistanceInterval(): Double? = null
    override fun firstGimbalPitch(): Double? = -20.0
    override fun lastAutoPhotoImageName(): String = ""

    override fun takesImages(): Boolean = false
}
