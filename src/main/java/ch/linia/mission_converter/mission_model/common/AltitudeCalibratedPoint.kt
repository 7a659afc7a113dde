/*
 * A coordinate whose altitude serves directly as the height used by the distance and pitch
 * calculations in Coordinate.
 */
package ch.linia.mission_converter.mission_model.common

data class AltitudeCalibratedPoint(
    override val latitude: Double,
    override val longitude: Double,
    val altitude: Double
) : Coordinate {
    override val height: Double
        get() = altitude
}
