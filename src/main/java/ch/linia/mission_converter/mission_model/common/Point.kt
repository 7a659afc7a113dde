/*
 * Holds a position with altitude. It derives calibrated copies by subtracting offsets and can tell
 * when another point is the same spot at an equal or greater height.
 */
package ch.linia.mission_converter.mission_model.common

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlin.math.abs

@JsonIgnoreProperties(ignoreUnknown = true)
open class Point(
    override val latitude: Double,
    override val longitude: Double,
    open val altitude: Double,
) : Coordinate {

    override val height: Double
        @JsonIgnore get() = altitude

    /**
     * True only if the other point is non-null, not lower, and within 1e-7 on latitude and
     * longitude. For example, altitudes 10 and 12 at the same coordinates pass, while 12 and 10
     * fail.
     */
    fun approximatelyEqualWithHigherAltitude(mustBeHigher: Point?): Boolean =
        mustBeHigher != null
                && altitude <= mustBeHigher.altitude
                && areDoublesEqualTo8DecimalPlaces(latitude, mustBeHigher.latitude)
                && areDoublesEqualTo8DecimalPlaces(longitude, mustBeHigher.longitude)

    /**
     * Subtracts each offset from its axis, so latitude 47.5 with offset 0.1 becomes 47.4.
     */
    fun calibrated(calibrationOffset: CalibrationOffset): CalibratedPoint =
        CalibratedPoint(
            latitude = latitude - calibrationOffset.latitudeOffset,
            longitude = longitude - calibrationOffset.longitudeOffset,
            altitude = calibratedAltitude(calibrationOffset.altitudeOffset),
        )

    fun calibrated(altitudeOffset: Double): AltitudeCalibratedPoint =
        AltitudeCalibratedPoint(
            latitude = latitude,
            longitude = longitude,
            altitude = calibratedAltitude(altitudeOffset),
        )

    fun calibratedAltitude(altitudeOffset: Double): Double = altitude - altitudeOffset

    private fun areDoublesEqualTo8DecimalPlaces(d1: Double, d2: Double): Boolean =
        abs(d1 - d2) < 1e-7
}
