package ch.linia.liniaair.api

/**
 * Typed outcomes of a remote API call.
 */
sealed class LiniaPowerResponse<T> {

    /** A connection error occurred caused either by network or service issues. */
    data class NetworkError<T>(
        val detail: String,
    ) : LiniaPowerResponse<T>()

    /** Request was successful and returned data. */
    data class Success<T>(
        val data: T,
    ) : LiniaPowerResponse<T>()

    /** For the given request, no resource could be found. */
    data class NotFound<T>(
        val detail: String,
    ) : LiniaPowerResponse<T>()

    /** Maps to cases we didn't anticipate or for which recovery is impossible. */
    data class UnknownError<T>(
        val detail: String,
    ) : LiniaPowerResponse<T>()

    /** Indicates that the request timed out. */
    data class RequestTimeoutExceeded<T>(
        val detail: String,
    ) : LiniaPowerResponse<T>()
}
