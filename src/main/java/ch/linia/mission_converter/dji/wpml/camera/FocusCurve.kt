package ch.linia.mission_converter.dji.wpml.camera

import kotlin.math.roundToInt

/**
 * Ring value for a distance d follows a / d + b, so the ring value falls towards b as d grows and
 * equals b at infinite distance.
 */
data class FocusCurve(
    /**
     * `a` in y = a / x + b
     *
     * Lower values will result in a higher ring value, higher values in a lower ring value.
     */
    val focusScaleFactor: Double,
    /**
     * `b` in y = a / x + b
     */
    val infinityOffset: Double,
    /**
     * The infinity offset at the time of the measurement.
     *
     * This is used to calculate the offset to the current infinity offset value.
     */
    val djiInfinityOffsetAtTimeOfMeasurement: Int?,
    /**
     * Manual focus ring value range. The ring value will be coerced to this range to prevent
     * setting an invalid value.
     */
    val ringValueRange: IntRange,
    /**
     * Valid focus distance range in meters.
     */
    val validDistanceRangeInM: ClosedFloatingPointRange<Double>,
) {
    object DEFAULTS {
        val UNKNOWN_DEFAULT = FocusCurve(
            focusScaleFactor = 35.0,
            infinityOffset = 32.0,
            ringValueRange = 0..100_000,
            validDistanceRangeInM = 1.0.rangeTo(Double.POSITIVE_INFINITY),
            djiInfinityOffsetAtTimeOfMeasurement = 32,
        )

        object M3Series {
            val WIDE = FocusCurve(
                focusScaleFactor = 43.0,
                infinityOffset = 30.0,
                ringValueRange = 25..74,
                validDistanceRangeInM = 1.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 35,
            )
            val ZOOM = FocusCurve(
                focusScaleFactor = 367.0,
                infinityOffset = 113.0,
                ringValueRange = 112..319,
                validDistanceRangeInM = 3.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 123,
            )
        }

        object M4E {
            val WIDE = FocusCurve(
                focusScaleFactor = 50.0,
                infinityOffset = 32.0,
                ringValueRange = 30..100,
                validDistanceRangeInM = 1.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 32,
            )
        }

        object M4T {
            val WIDE = FocusCurve(
                focusScaleFactor = 11.0,
                infinityOffset = 32.0,
                ringValueRange = 30..100,
                validDistanceRangeInM = 1.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 32,
            )
        }

        object M4Series {
            val ZOOM_3X = FocusCurve(
                focusScaleFactor = 165.0,
                infinityOffset = 89.0,
                ringValueRange = 85..250,
                validDistanceRangeInM = 3.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 92,
            )
            val ZOOM_7X = FocusCurve(
                focusScaleFactor = 1400.0,
                infinityOffset = 111.0,
                ringValueRange = 94..800,
                validDistanceRangeInM = 3.0.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 116,
            )
        }

        object ZENMUSE_P1 {
            val LENS_24mm = FocusCurve(
                focusScaleFactor = 1150.0,
                infinityOffset = 485.0,
                ringValueRange = 508..1070,
                validDistanceRangeInM = 0.85.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 485,
            )
            val LENS_35mm = FocusCurve(
                focusScaleFactor = 1150.0,
                infinityOffset = 485.0,
                ringValueRange = 508..1070,
                validDistanceRangeInM = 0.85.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 485,
            )
            val LENS_50mm = FocusCurve(
                focusScaleFactor = 2330.0,
                infinityOffset = 520.0,
                ringValueRange = 520..1700,
                validDistanceRangeInM = 0.93.rangeTo(Double.POSITIVE_INFINITY),
                djiInfinityOffsetAtTimeOfMeasurement = 560,
            )
        }
    }

    /**
     * Interpolates the manual focus ring value needed to focus a distance in meters.
     *
     * @param distanceInM The distance in meters to focus.
     * @param currentDjiInfinityOffset The current infinity offset as returned by the interface.
     * @return The manual focus ring value to focus the specified distance in meters.
     */
    fun interpolateRing(distanceInM: Double, currentDjiInfinityOffset: Int? = null): Int {
        // A non-positive distance would divide by zero or by a negative number, so the last value
        // of the ring range is returned instead.
        if (distanceInM <= 0.0) return ringValueRange.last

        // For M3Series.WIDE at 10 m: 43 / 10 + 30 = 34.3, which rounds to 34 and lies inside
        // 25..74.
        var ringValue = (focusScaleFactor / distanceInM) + infinityOffset
        // The curve is shifted by how far the camera's infinity offset has drifted since the
        // measurement. For M3Series.ZOOM, a current offset of 125 against the measured 123 adds 2.
        // Without both values, no shift is applied.
        if (currentDjiInfinityOffset != null && djiInfinityOffsetAtTimeOfMeasurement != null) {
            ringValue += (currentDjiInfinityOffset - djiInfinityOffsetAtTimeOfMeasurement)
        }

        // Rounding comes before coercion, so the result is always a whole value inside
        // ringValueRange.
        return ringValue.roundToInt().coerceIn(ringValueRange)
    }
}
