/*
 * A collector that logs each non-null payload basic info through the manager's flight logger. Null
 * values are skipped, and nothing is logged while the logger is null.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo
import kotlinx.coroutines.flow.FlowCollector

class PayloadInfoCollector(
    private val manager: DronePayloadManagerDJI
) : FlowCollector<PayloadBasicInfo?> {
    override suspend fun emit(value: PayloadBasicInfo?) {
        value?.let { manager.flightLogger?.logPayloadBasicInfo(it) }
    }
}
