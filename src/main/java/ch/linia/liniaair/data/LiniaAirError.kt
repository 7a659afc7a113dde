/*
 * Represents the app's failures as a closed set of Throwable subclasses. Each carries a severity
 * that picks an Android string resource for its dialog title and a fixed source label for log
 * text. toString turns severity, source, message, optional subclass details and a bounded chain of
 * causes into one log line. toResult and toUnitResult wrap the same instance as the failure case
 * of the shared result types.
 */
package ch.linia.liniaair.data

import ch.linia.liniaair.R
import ch.linia.liniaair.common.LiniaAirResult
import ch.linia.liniaair.common.LiniaAirUnitResult
import dji.v5.common.error.IDJIError

sealed class LiniaAirError(
    message: String,
    cause: Throwable? = null,
    val liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
) : Throwable(message, cause) {

    /**
     * Because `when` is used as an expression over the enum, adding a new LiniaAirErrorType fails
     * to compile until it gets a title here.
     */
    val title: Int = when (liniaAirErrorType) {
        LiniaAirErrorType.ERROR -> R.string.error_title
        LiniaAirErrorType.WARNING -> R.string.warning_title
        LiniaAirErrorType.INFO -> R.string.info_title
    }

    override fun toString(): String {
        val errorString = StringBuilder()
        // For example, a Timeout with message "no reply" and default severity starts as "[ERROR]
        // Timeout: no reply".
        errorString.append("[$liniaAirErrorType] $source: $message")
        details?.let { errorString.append(" ($it)") }
        // Walks cause links starting from this error's cause and stops at the first null or after
        // MAX_LOGGED_CAUSES entries, so a long or looping chain still yields a bounded line.
        generateSequence(cause) { it.cause }
            .take(MAX_LOGGED_CAUSES)
            .forEach { exception ->
                errorString.append(" caused by ${exception::class.java.name}: ${exception.message}")
            }
        return errorString.toString()
    }

    /**
     * The type parameter lets one error become the failure of a result of any value type without
     * casting.
     */
    fun <T> toResult(): LiniaAirResult<T> = LiniaAirResult.Error(this)

    fun toUnitResult(): LiniaAirUnitResult = LiniaAirUnitResult.Error(this)

    /**
     * Read only by toString; a null details value leaves out the parenthesised part.
     */
    protected abstract val source: String
    protected open val details: String? get() = null

    /**
     * No Throwable cause is passed, so the SDK error shows up in logs only through details.
     */
    class Dji(
        message: String,
        val djiError: IDJIError,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, null, liniaAirErrorType) {
        override val source: String get() = "DJI"
        override val details: String? get() = djiError.loggableDetails()
    }

    class Unknown(
        message: String,
        cause: Throwable? = null,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ) : LiniaAirError(message, cause, liniaAirErrorType) {
        override val source: String get() = "Unknown"
    }

    class Timeout(
        message: String, cause: Throwable? = null,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, cause, liniaAirErrorType) {
        override val source: String get() = "Timeout"
    }

    class ManualCalibration(
        message: String, cause: Throwable? = null,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, cause, liniaAirErrorType) {
        override val source: String get() = "ManualCalibration"
    }

    class LidarCalibration(
        message: String, cause: Throwable? = null,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, cause, liniaAirErrorType) {
        override val source: String get() = "LidarCalibration"
    }

    /**
     * Always logged with ERROR severity and no cause; the nullable suggestions and limits are left
     * for callers to read.
     */
    class HeightLimit(
        message: String,
        val djiError: IDJIError? = null,
        val suggestedGoHomeHeight: Int? = null,
        val suggestedMaxFlightHeight: Int? = null,
        val minimumMaxAltitude: Int? = null
    ): LiniaAirError(message) {
        override val source: String get() = "height limit"
        override val details: String? get() = djiError?.loggableDetails()
    }

    /**
     * originalError becomes the standard Throwable cause, so it is listed in toString's cause
     * chain.
     */
    class Mavlink(
        message: String, originalError: Throwable? = null,
        type: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, originalError, type) {
        override val source: String get() = "MAVLink"
    }

    class Mission(
        message: String, cause: Throwable? = null,
        liniaAirErrorType: LiniaAirErrorType = LiniaAirErrorType.ERROR
    ): LiniaAirError(message, cause, liniaAirErrorType) {
        override val source: String get() = "Mission"
    }

    private companion object {
        // Upper bound on the cause chain written by toString()
        const val MAX_LOGGED_CAUSES = 5
    }
}
