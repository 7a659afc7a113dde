/*
 * Copies latitude, longitude and altitude of an API coordinate into the common Point type, and
 * builds a calibrated point by applying an offset to that Point.
 */
package ch.linia.mission_converter.mission_model.v2

import ch.linia.mission_converter.mission_model.common.CalibratedPoint
import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.Point
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

fun GpsCoordinate.toPoint() = Point(
    latitude = latitude,
    longitude = longitude,
    altitude = altitude
)

fun GpsCoordinate.calibrate(calibrationOffset: CalibrationOffset): CalibratedPoint = toPoint().calibrated(calibrationOffset)
