/*
 * A Point that also supplies a safe elevation, with a fallback of 10 above its own altitude when
 * none is given.
 */
package ch.linia.mission_converter.mission_model.common

data class CalibrationPoint(
    override val altitude: Double,
    override val latitude: Double,
    override val longitude: Double,
    /**
     * The safe elevation.
     * If this is null, [altitude] + [FALL_BACK_SAFE_ELEVATION_HEIGHT_OVER_CALIBRATION_POINT] is used.
     */
    val calibrationSafeElevation: Double?
) : Point(latitude, longitude, altitude) {

    override val height: Double
        get() = altitude

    /**
     * The returned point keeps this position and uses the safe elevation, or its fallback, as its
     * altitude.
     */
    fun getSafeElevationPoint(): Point = Point(latitude, longitude, calibrationSafeElevationOrFallback)

    /**
     * For example, altitude 400 with a null safe elevation yields 410.
     */
    val calibrationSafeElevationOrFallback: Double get() =
        calibrationSafeElevation ?: (altitude + FALL_BACK_SAFE_ELEVATION_HEIGHT_OVER_CALIBRATION_POINT)
}

private const val FALL_BACK_SAFE_ELEVATION_HEIGHT_OVER_CALIBRATION_POINT = 10.0
