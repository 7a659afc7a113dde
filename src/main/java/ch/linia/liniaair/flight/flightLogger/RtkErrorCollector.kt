/*
 * Logs RTK service error messages, one entry per emission, prefixed so they stand out from state
 * logs.
 */
package ch.linia.liniaair.flight.flightLogger

import kotlinx.coroutines.flow.FlowCollector

class RtkErrorCollector(private val dji: FlightLoggerDJI) : FlowCollector<String?> {
    override suspend fun emit(errorMessage: String?) {
        // Null and empty messages are dropped silently.
        if (!errorMessage.isNullOrEmpty()) {
            dji.log(dji.DRONE_RTK_LABEL, "RTK service error: $errorMessage")
        }
    }
}
