/*
 * Computes a retry delay that doubles from 500 ms with each attempt and is capped at 5000 ms, so
 * attempt 3 gives 500 shl 3 = 4000 ms.
 */
package ch.linia.liniaair.common

/** Computes retry delay for a given attempt. */
object BackoffHelper {
    fun delayMsForAttempt(attempt: Int): Long {
        val shift = attempt.coerceAtLeast(0).coerceAtMost(MAX_SHIFT)
        return minOf(BASE_DELAY_MS shl shift, MAX_DELAY_MS)
    }

    const val BASE_DELAY_MS = 500L
    const val MAX_DELAY_MS = 5_000L
    private const val MAX_SHIFT = 4
}
