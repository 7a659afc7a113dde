/*
 * Logs every string received on the channel under the RTK label, suspending until the channel is
 * closed.
 */
package ch.linia.liniaair.flight.flightLogger

import kotlinx.coroutines.channels.Channel

class RtkConnectionEventsLogger(
    val connectionEvents: Channel<String>,
    private val dji: FlightLoggerDJI,
) {
    suspend fun logEvents() {
        for (event in connectionEvents) {
            dji.log(dji.DRONE_RTK_LABEL, event)
        }
    }
}
