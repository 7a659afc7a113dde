/*
 * Converts a point relative to the domain calibration point back to absolute coordinates by adding
 * a CalibrationOffset to each axis.
 */
package ch.linia.mission_converter.mission_model.common

/**
 * A point with an altitude that is referring to the calibration point of the domain.
 */
data class CalibratedPoint(
    override val latitude: Double,
    override val longitude: Double,
    val altitude: Double,
) : Coordinate {
    val relativeAltitude: Double
        get() = altitude

    override val height: Double
        get() = relativeAltitude

    /**
     * For example, relative altitude 20 with altitude offset 500 gives an absolute height of 520.
     */
    fun decalibrated(calibrationOffset: CalibrationOffset): Point = Point(
        (latitude + calibrationOffset.latitudeOffset),
        (longitude + calibrationOffset.longitudeOffset),
        decalibratedHeight(calibrationOffset.altitudeOffset)
    )

    fun decalibratedHeight(altitudeOffset: Double) = relativeAltitude + altitudeOffset

    /**
     * The comparison is strict, so equal altitudes do not count as above.
     */
    fun isAbove(point: Point, altitudeOffset: Double): Boolean = relativeAltitude > point.calibratedAltitude(altitudeOffset)
}
