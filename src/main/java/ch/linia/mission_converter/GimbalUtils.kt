package ch.linia.mission_converter

import ch.linia.mission_converter.mission_model.common.Coordinate

const val GIMBAL_IN_FLIGHT_DIRECTION_DISTANCE_THRESHOLD_METERS = 2.0

/**
 * Returns false when both coordinates are known and closer to each other (2D) than the threshold.
 */
fun shouldPointCameraInFlightDirection(
    coordinateA: Coordinate?,
    coordinateB: Coordinate?
): Boolean = if (coordinateA == null || coordinateB == null) {
    // An unknown position on either side keeps the camera pointing in flight direction.
    true
} else {
    val distance = coordinateA.calculate2dDistanceTo(coordinateB)
    // Exactly 2.0 m apart still counts as far enough to point in flight direction.
    distance >= GIMBAL_IN_FLIGHT_DIRECTION_DISTANCE_THRESHOLD_METERS
}
