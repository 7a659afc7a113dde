package ch.linia.liniaair.drone.droneManager

import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector forwards FlightModes to the downstream collector.
 */
class FlightModePassthroughCollector(private val downstream: FlowCollector<FlightMode>) : FlowCollector<FlightMode> {

    /**
     * Returns only after the downstream emit returns, so a slow collector holds back the upstream
     * producer.
     */
    override suspend fun emit(value: FlightMode) {
        // forward to the downstream flow
        downstream.emit(value)
    }
}
