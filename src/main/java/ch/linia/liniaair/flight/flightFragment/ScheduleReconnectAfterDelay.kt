package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Cancelling the coroutine during the delay means startStream never runs.
 */
private suspend fun FlightFragmentMAVLink.scheduleReconnectAfterDelay(delayMs: Long) {
    delay(delayMs)
    Timber.i("Attempting RTSP reconnect (attempt=$reconnectAttempts, delay=${delayMs}ms)")
    startStream()
}
