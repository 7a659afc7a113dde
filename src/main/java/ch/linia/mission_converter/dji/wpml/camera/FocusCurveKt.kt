@file:JvmName("FocusCurveKt")

package ch.linia.mission_converter.dji.wpml.camera

import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraCalibrationMeasurementDto
import ch.linia.mission_converter.dji.wpml.camera.calibration.CustomCameraSetupCalibrationDto
import kotlin.math.roundToInt

/**
 * Creates a focus curve from measurements by fitting every subset of five measurements, picking
 * the subset with the best fit and adding the remaining measurements that lie close to its curve,
 * so that outliers are ignored. DJI infinity offsets are not used for the fit.
 *
 * The resulting [FocusCurve] is used to interpolate the manual focus ring value for a distance in
 * meters.
 */
private fun List<CustomCameraCalibrationMeasurementDto>.toCustomFitFocusCurve(
    ringValueRange: IntRange,
    validDistanceRangeInM: ClosedFloatingPointRange<Double>,
): FocusCurve {
    /**
     * The size of the measurement subsets to fit; the subset with the best fit is picked.
     *
     * Worst case: 8C5 = 56, best case: 6C5 = 6 combinations to consider.
     */
    val combinationSize = 5

    // toFocusCurve allows only 6 to 8 measurements, which gives between 6 and 56 subsets. The list
    // is therefore never empty, and minBy cannot throw.
    val combinations = combinations(combinationSize)

    // Each subset is fitted with its own slope and intercept, and the subset with the smallest sum
    // of squared residuals wins.
    val firstGuess = combinations.map {
        val a = it.focusScaleFactorWithoutDjiOffset()
        val b = it.infinityOffset(a)
        val error = it.sumOfSquaredResiduals(a, b)
        Triple(a to b, it, error)
    }.minBy { it.third }

    val (firstGuessFocusCurveParameters, firstGuessFocusCurveMeasurements, firstGuessFocusCurveSumOfSquaredResiduals) = firstGuess
    val (firstGuessFocusScaleFactor, firstGuessInfinityOffset) = firstGuessFocusCurveParameters

    // Kotlin's minus removes every element equal to one in the subset, so an equal duplicate of a
    // subset member is not checked again.
    val remainingMeasurements = this - firstGuessFocusCurveMeasurements
    // The tolerance is the best subset's mean squared residual. An SSR of 10 over 5 points gives
    // 2.0. With an exact fit (SSR 0), only points lying exactly on the curve are kept.
    val maximumDeviationFromFirstGuessCurve =
        firstGuessFocusCurveSumOfSquaredResiduals / firstGuessFocusCurveMeasurements.size

    val inliers = remainingMeasurements
        .filter {
            val residual = it.squaredResiduals(firstGuessFocusScaleFactor, firstGuessInfinityOffset)
            residual <= maximumDeviationFromFirstGuessCurve
        }
    val curveMeasurements = firstGuessFocusCurveMeasurements + inliers

    // The final curve is refitted on the subset plus its inliers, so it can differ slightly from
    // the first guess.
    val a = curveMeasurements.focusScaleFactorWithoutDjiOffset()
    val b = curveMeasurements.infinityOffset(a)

    // This is null when no measurement recorded an offset, which turns off drift correction in
    // interpolateRing.
    val djiInfinityOffsetAtTimeOfMeasurement =
        curveMeasurements.mapNotNull { it.djiInfinityOffset }.takeIf { it.isNotEmpty() }?.average()
            ?.roundToInt()

    return FocusCurve(
        focusScaleFactor = a,
        infinityOffset = b,
        ringValueRange = ringValueRange,
        validDistanceRangeInM = validDistanceRangeInM,
        djiInfinityOffsetAtTimeOfMeasurement = djiInfinityOffsetAtTimeOfMeasurement, // = round(1/n ∑ djiInfinityOffset)
    )
}

/**
 * @return all sub-collections of size [k] in the original collection. The order of elements within the sub-lists must be the same as in the original collection. The order of the sub-lists is lexicographic by indices of the elements in the original collection.
 */
public fun <T> List<T>.combinations(k: Int): List<List<T>> {
    require(k >= 0) { "Combination size must not be negative, was $k" }

    fun <T> List<T>.combinationsRec(k: Int): List<List<T>> {
        if (k == 0) return listOf(emptyList())
        if (this.size < k) return emptyList()
        val result = ArrayList<List<T>>()
        // i stops at size - k so that at least k - 1 elements remain for the tail.
        for (i in 0..(size - k)) {
            for (tailCombination in subList(i + 1, size).combinationsRec(k - 1)) {
                result += listOf(this[i]) + tailCombination
            }
        }
        return result
    }

    return combinationsRec(k)
}


/**
 * X-axis, converts the focus distance to an x value usable in the linear regression.
 */
private val CustomCameraCalibrationMeasurementDto.x: Double
    get() = 1 / this.focusDistanceInM

/**
 * Y-axis, the autofocus ring value.
 */
private val CustomCameraCalibrationMeasurementDto.y: Int
    get() = this.autofocusRingValue

/**
 * Gradient (slope in y = a / x + b) calculation using the following sub-formulas.
 *
 * (n * ∑ y[i] * x[i] - ∑ y[i] * ∑ x[i]) / (n * ∑ x[i]² - (∑ x[i])²)
 */
private fun List<CustomCameraCalibrationMeasurementDto>.focusScaleFactorWithoutDjiOffset(): Double {
    val n = this.size.toDouble()

    val sumX = this.sumOf { it.x }
    val sumY = this.sumOf { it.y }
    val sumXX = this.sumOf { it.x * it.x }
    val sumXY = this.sumOf { it.x * it.y }

    // If every measurement has the same distance, the denominator is zero, and the slope becomes
    // NaN or infinite.
    return (n * sumXY - sumY * sumX) / (n * sumXX - sumX * sumX)
}

/**
 * Offset (y-intercept, b in y = a / x + b) calculation using the following sub-formula.
 *
 * (∑ y[i] - m * ∑ x[i]) / n
 */
private fun List<CustomCameraCalibrationMeasurementDto>.infinityOffset(m: Double): Double {
    val sumX = this.sumOf { it.x }
    val sumY = this.sumOf { it.y }
    return (sumY - m * sumX) / this.size
}

private fun List<CustomCameraCalibrationMeasurementDto>.sumOfSquaredResiduals(
    m: Double,
    b: Double? = null,
): Double {
    return this.sumOf { it.squaredResiduals(m, b) }
}

private fun CustomCameraCalibrationMeasurementDto.squaredResiduals(
    m: Double,
    b: Double? = null,
): Double {
    // When b is null, the measurement's own DJI infinity offset is used as the intercept, falling
    // back to 0.
    val prediction = m * this.x + ((b ?: this.djiInfinityOffset?.toDouble() ?: 0.0))
    val residual = this.y - prediction
    return residual * residual
}

fun List<CustomCameraCalibrationMeasurementDto>.toFocusCurve(
    ringValueRange: IntRange,
    validDistanceRangeInM: ClosedFloatingPointRange<Double>,
): Result<FocusCurve> {
    if (this.isEmpty()) {
        return Result.failure(Exception("No measurements provided"))
    }
    // Distances are used as 1 / distance, so zero and negative values are rejected before any
    // fitting.
    if (this.any { it.focusDistanceInM <= 0.0 }) {
        return Result.failure(Exception("Measurements with metersAboveGround <= 0 are not allowed"))
    }
    // Six or more measurements guarantee more than one five-element subset to choose from. The cap
    // of eight limits the work to 56 subsets.
    if (this.size < MINIMUM_MEASUREMENTS) {
        return Result.failure(Exception("At least $MINIMUM_MEASUREMENTS measurements are required to create a focus curve"))
    }
    if (this.size > MAXIMUM_MEASUREMENTS) {
        return Result.failure(Exception("At most $MAXIMUM_MEASUREMENTS measurements are allowed to create a focus curve"))
    }
    return Result.success(this.toCustomFitFocusCurve(ringValueRange, validDistanceRangeInM))
}

/**
 * This repeats the checks in toFocusCurve without fitting, so the two must change together.
 */
fun List<CustomCameraCalibrationMeasurementDto>.hasValidMeasurements(): Boolean {
    if (this.isEmpty()) {
        return false
    }
    if (this.any { it.focusDistanceInM <= 0.0 }) {
        return false
    }
    if (this.size < MINIMUM_MEASUREMENTS) {
        return false
    }
    return this.size <= MAXIMUM_MEASUREMENTS
}

/**
 * A setup with no camera calibrations counts as invalid.
 */
fun CustomCameraSetupCalibrationDto.hasValidMeasurements(): Boolean {
    return (
            this.cameraCalibrations.isNotEmpty() &&
                    this.cameraCalibrations.all { it.calibrationMeasurements.hasValidMeasurements() }
            )
}

private const val MINIMUM_MEASUREMENTS = 6
private const val MAXIMUM_MEASUREMENTS = 8
