package ch.linia.mission_converter.mission_model.common

/**
 * Offsets that are added to a calibrated position and height to get the absolute ones.
 */
data class CalibrationOffset(
    val latitudeOffset: Double,
    val longitudeOffset: Double,
    val altitudeOffset: Double,
)
