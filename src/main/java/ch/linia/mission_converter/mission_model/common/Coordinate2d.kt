/*
 * Provides spherical-earth geometry for latitude and longitude pairs: haversine ground distance,
 * initial bearing, and a rough Swiss bounding-box check.
 */
package ch.linia.mission_converter.mission_model.common

import com.fasterxml.jackson.annotation.JsonIgnore
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * To calculate distances between individual points
 */
private const val EARTH_RADIUS_M = 6_371_000.0 // approximate mean radius in meters

interface Coordinate2d {
    val latitude: Double

    val longitude: Double

    /**
     * Uses the haversine formula on a sphere of mean radius, so the result is in meters and
     * ignores any height.
     */
    fun calculate2dDistanceTo(other: Coordinate2d): Double {
        val latDiff = Math.toRadians(other.latitude - latitude)
        val lonDiff = Math.toRadians(other.longitude - longitude)
        val point1LatRad = Math.toRadians(latitude)
        val point2LatRad = Math.toRadians(other.latitude)

        val haversine = sin(latDiff/2) * sin(latDiff/2) +
                sin(lonDiff/2) * sin(lonDiff/2) * cos(point1LatRad) * cos(point2LatRad)
        // Using atan2 instead of asin keeps the central angle stable when haversine rounds
        // slightly above 1.
        val centralAngle = 2 * atan2(sqrt(haversine), sqrt(1 - haversine))
        return EARTH_RADIUS_M * centralAngle
    }


    /**
     * Returns the initial great-circle bearing in degrees from north, ignoring the other point's
     * height.
     */
    fun calculateYawHeadingTo(other: Coordinate): Double {
        val point1LatRad = Math.toRadians(latitude)
        val point1LonRad = Math.toRadians(longitude)
        val point2LatRad = Math.toRadians(other.latitude)
        val point2LonRad = Math.toRadians(other.longitude)

        val dy = sin(point2LonRad - point1LonRad) * cos(point2LatRad)
        val dx = cos(point1LatRad) * sin(point2LatRad) -
                sin(point1LatRad) * cos(point2LatRad) * cos(point2LonRad - point1LonRad)

        val bearingDegrees = Math.toDegrees(atan2(dy, dx))
        // This normalizes into [-180, 180); for example 180 becomes -180 and -90 stays -90.
        return (bearingDegrees + 540) % 360 - 180
    }


    fun withAltitude(altitude: Double): Point = Point(latitude, longitude, altitude)

    @get:JsonIgnore
    val isRoughlyInSwitzerland: Boolean
        get() {
            // Both ranges are inclusive bounds in degrees, so points just across the border inside
            // the box also pass.
            return latitude in 45.8..47.9 && longitude in 5.9..10.6
        }
}
