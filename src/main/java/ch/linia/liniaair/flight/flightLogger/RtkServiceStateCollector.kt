/*
 * Logs every RTK service state a flow emits under the RTK label; a null state appears as "null".
 */
package ch.linia.liniaair.flight.flightLogger

import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState

import kotlinx.coroutines.flow.FlowCollector

class RtkServiceStateCollector(private val dji: FlightLoggerDJI) : FlowCollector<RTKServiceState?> {
    override suspend fun emit(state: RTKServiceState?) {
        dji.log(dji.DRONE_RTK_LABEL, "RTK service state: $state")
    }
}
