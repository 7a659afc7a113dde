/*
 * Geometry helpers treat the earth as a sphere of 6371 km: haversine surface distance, 3D distance
 * adding altitude difference, initial bearing, pitch, and metre-to-degree offsets. GpsCoordinate
 * overloads convert to Point and delegate, so every distance comes from the single haversine
 * routine.
 */
package ch.linia.mission_converter

import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class GeographyHelper {
    companion object {
        fun toPoint(coordinate: GpsCoordinate): Point = Point(coordinate.latitude, coordinate.longitude, coordinate.altitude)

        /**
         * Pythagoras on surface distance and altitude difference: 30 m apart horizontally and 40 m
         * higher gives 50 m.
         */
        fun get3dDistance(point1: Point, point2: Point): Double {
            val horizontal = get2dDistance(point1, point2)
            val vertical = point2.altitude - point1.altitude
            return sqrt(horizontal * horizontal + vertical * vertical)
        }

        fun get3dDistance(point1: GpsCoordinate, point2: GpsCoordinate): Double {
            val horizontal = get2dDistance(point1, point2)
            val vertical = point2.altitude - point1.altitude
            return sqrt(horizontal * horizontal + vertical * vertical)
        }

        fun get2dDistance(point1: GpsCoordinate, point2: GpsCoordinate): Double = get2dDistance(toPoint(point1), toPoint(point2))

        // Haversine great-circle distance in meters
        fun get2dDistance(point1: Point, point2: Point): Double {
            // lat1 and lon1 hold the latitude and longitude differences, while lat2 and lat3 are
            // the two absolute latitudes.
            val lat1 = Math.toRadians(point2.latitude - point1.latitude)
            val lon1 = Math.toRadians(point2.longitude - point1.longitude)
            val lat2 = Math.toRadians(point1.latitude)
            val lat3 = Math.toRadians(point2.latitude)
            val a =
                sin(lat1 / 2) * sin(lat1 / 2) +
                        sin(lon1 / 2) * sin(lon1 / 2) *
                        cos(lat2) *
                        cos(lat3)
            // c is the central angle in radians; multiplying by the radius gives metres.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            return EARTH_RADIUS_M * c
        }

        /**
         * An Int constant, but each use divides or multiplies a Double, so the results are Double.
         */
        private const val EARTH_RADIUS_M = 6371000

        fun calculateHeading(from: GpsCoordinate, to: GpsCoordinate): Double? = calculateHeading(from.latitude, from.longitude, to.latitude, to.longitude)

        fun calculateHeading(
            fromLatitude: Double,
            fromLongitude: Double,
            toLatitude: Double,
            toLongitude: Double,
        ): Double? {
            val fromLatitudeInRadians = Math.toRadians(fromLatitude)
            val fromLongitudeInRadians = Math.toRadians(fromLongitude)

            val toLatitudeInRadians = Math.toRadians(toLatitude)
            val toLongitudeInRadians = Math.toRadians(toLongitude)

            val longitudeDiff = toLongitudeInRadians - fromLongitudeInRadians
            val y = sin(longitudeDiff) * cos(toLatitudeInRadians)
            val x = cos(fromLatitudeInRadians) * sin(toLatitudeInRadians) -
                sin(fromLatitudeInRadians) * cos(toLatitudeInRadians) *
                cos(longitudeDiff)

            // Both terms are zero for identical points, where no bearing exists; otherwise atan2's
            // result is shifted by 540, reduced modulo 360 and shifted back, giving [-180, 180),
            // e.g. 90 → 630 → 270 → 90, and 180 becomes -180.
            return if (x == 0.0 && y == 0.0) {
                null
            } else {
                (
                    Math.toDegrees(atan2(y, x)) + 540
                    ) % 360 - 180
            }
        }

        /**
         * Positive when the target is higher: 10 m up over 10 m horizontal gives atan2(-10, 10) =
         * -45, negated to 45 degrees.
         */
        fun calculatePitch(
            from: GpsCoordinate,
            to: GpsCoordinate,
        ) = -Math.toDegrees(
            atan2(
                from.altitude - to.altitude,
                get2dDistance(
                    from,
                    to,
                ),
            ),
        )

        /**
         * Arc length over radius, in degrees: about 111195 m gives 1 degree.
         */
        fun metersToLat(deltaM: Double) = Math.toDegrees(deltaM / EARTH_RADIUS_M)

        /**
         * A degree of longitude shrinks with cos(latitude), so at 60° latitude one metre spans
         * twice as many degrees as at the equator.
         */
        fun metersToLon(deltaM: Double, latDeg: Double) = Math.toDegrees(deltaM / (EARTH_RADIUS_M * cos(Math.toRadians(latDeg))))
    }
}
