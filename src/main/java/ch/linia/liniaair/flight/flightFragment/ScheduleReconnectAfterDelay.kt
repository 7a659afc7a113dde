/*
 * Waits delayMs without blocking, logs the reconnectAttempts count and the delay, then restarts
 * the stream.
 */
package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun FlightFragmentMAVLink.reconnectAfterDelay(delayMs: Long) {
    delay(delayMs)
    Timber.i("Attempting RTSP reconnect (attempt=$reconnectAttempts, delay=${delayMs}ms)")
    startStream()
}
