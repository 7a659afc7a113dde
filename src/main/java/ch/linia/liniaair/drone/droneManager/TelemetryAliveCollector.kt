package ch.linia.liniaair.drone.droneManager

import kotlinx.coroutines.flow.FlowCollector

internal class TelemetryAliveCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Any?> {
    /**
     * Never emits false, so a stalled stream simply stops emitting.
     */
    override suspend fun emit(value: Any?) {
        // Any telemetry update proves the stream is alive
        collector.emit(true)
    }
}
