/*
 * Heading math in degrees: two normalizers with different output ranges, the shortest angle
 * between two headings, equality within a tolerance, and rotation-time estimates built on that
 * angle. The extension functions at the end forward to the top-level ones.
 */
package ch.linia.mission_converter

import kotlin.math.abs
import kotlin.math.sign

// Normalizes a heading to the range [-180, 180)
fun normalizeHeadingSigned(degrees: Double): Double {
    // Kotlin's % keeps the dividend's sign, so a negative result is shifted up by 360 before the
    // +180 is undone. For example, -190 gives -10, then 350, then 170, and 180 gives 0, then -180.
    val normalized = (degrees + 180) % 360
    return (if (normalized != 0.0 && normalized.sign != 360.0.sign) {
        normalized + 360
    } else {
        normalized
    }) - 180
}

// Opposite heading in the range (-180, 180]
fun oppositeHeading(degrees: Double): Double {
    // For this divisor, mod always lands in [0, 360), so only values above 180 need shifting: 90
    // gives 270, then -90.
    val opposite = (degrees + 180).mod(360.0)
    return if (opposite > 180) {
        opposite - 360
    } else {
        opposite
    }
}

const val HEADING_EQUALITY_TOLERANCE_DEGREES = 0.1

fun headingsEqual(a: Double, b: Double): Boolean =
    angularDifference(a, b) < HEADING_EQUALITY_TOLERANCE_DEGREES

/**
 * Two nulls count as equal headings, and a null never equals a number.
 */
fun headingsEqual(a: Double?, b: Double?): Boolean =
    if (a != null && b != null) {
        headingsEqual(a, b)
    } else {
        a == null && b == null
    }

fun normalizeHeading(degrees: Double): Double {
    val normalized = degrees % 360
    return when {
        normalized < 0 -> normalized + 360
        else -> normalized
    }
}

/**
 * The result lies in [0, 180]. For example, 350 and 10 differ by 340 after normalizing, which is
 * returned as 20.
 */
fun angularDifference(a: Double, b: Double): Double {
    val normalizedA = normalizeHeading(a)
    val normalizedB = normalizeHeading(b)
    val difference = abs(normalizedA - normalizedB)
    return when {
        difference > 180 -> 360 - difference
        else -> difference
    }
}

/**
 * Divides degrees by rotationSpeed, so a zero speed gives infinity, or NaN when the headings
 * match.
 */
fun calculateEstimatedRotationTimePrecise(currentHeading: Double, targetHeading: Double, rotationSpeed: Double): Double =
    angularDifference(currentHeading, targetHeading) / rotationSpeed

fun calculateEstimatedRotationTimeSafe(currentHeading: Double, targetHeading: Double, rotationSpeed: Double): Double =
    calculateEstimatedRotationTimePrecise(currentHeading, targetHeading, rotationSpeed) + 1

/**
 * Each extension would compile to the same JVM signature as its top-level namesake, so each needs
 * a distinct JVM name.
 */
@JvmName("angularDifferenceTo")
fun Double.angularDifference(other: Double): Double = angularDifference(this, other)

@JvmName("oppositeHeadingOf")
fun Double.oppositeHeading(): Double = oppositeHeading(this)

@JvmName("headingsEqualTo")
fun Double?.headingsEqual(other: Double?): Boolean = headingsEqual(this, other)
