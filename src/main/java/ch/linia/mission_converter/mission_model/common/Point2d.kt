/*
 * A latitude and longitude pair without altitude.
 */
package ch.linia.mission_converter.mission_model.common

open class Point2d(
    override val latitude: Double,
    override val longitude: Double,
) : Coordinate2d
