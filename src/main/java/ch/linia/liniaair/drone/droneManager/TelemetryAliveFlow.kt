package ch.linia.liniaair.drone.droneManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true for every value of the merged telemetry source.
 */
internal class TelemetryAliveFlow(
    private val source: Flow<Any?>,
) : Flow<Boolean> {
    /**
     * Emits nothing before the first source value and never signals that telemetry was lost.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TelemetryAliveCollector(collector))
    }
}
