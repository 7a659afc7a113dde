package ch.linia.liniaair.drone.droneManager

import dji.sdk.keyvalue.value.flightcontroller.FlightMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow that simply forwards FlightMode to the downstream collector.
 */
class FlightModePassthroughFlow(private val upstream: Flow<FlightMode>) : Flow<FlightMode> {

    /**
     * Each mode reaches the collector unchanged and in upstream order; this wrapper adds no
     * filtering, so repeated modes are forwarded too.
     */
    override suspend fun collect(collector: FlowCollector<FlightMode>) {
        // Our collector forwards each flight mode unchanged
        // to the downstream collector.
        upstream.collect(
            FlightModePassthroughCollector(
                collector
            )
        )
    }
}
