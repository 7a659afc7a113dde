package ch.linia.liniaair.data

import ch.linia.mission_converter.mission_model.common.CalibrationPoint
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

/**
 * Builds a GpsCoordinate from the latitude, longitude and altitude of the calibration point.
 */
private fun CalibrationPoint.toGpsCoordinate() = GpsCoordinate(latitude, longitude, altitude)
