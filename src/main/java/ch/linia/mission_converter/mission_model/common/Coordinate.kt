/*
 * Adds height to a 2D coordinate, combining the great-circle ground distance with height for
 * straight-line distance and pitch.
 */
package ch.linia.mission_converter.mission_model.common

import kotlin.math.sqrt

interface Coordinate : Coordinate2d {
    val height: Double

    fun calculate3dDistanceTo(other: Coordinate): Double {
        val planeDistance = calculate2dDistanceTo(other)
        val heightDifference = other.height - height

        return sqrt(planeDistance * planeDistance + heightDifference * heightDifference)
    }

    /**
     * The pitch is positive when the other point is higher, so a 10 m rise over 10 m gives 45
     * degrees.
     */
    fun calculatePitchTo(other: Coordinate): Double =
        -Math.toDegrees(StrictMath.atan2((height - other.height), calculate2dDistanceTo(other)))

    fun to2d(): Point2d = Point2d(latitude, longitude)
}
