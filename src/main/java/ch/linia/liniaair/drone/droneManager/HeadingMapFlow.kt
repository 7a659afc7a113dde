/*
 * Adapts a flow of heading samples to a flow of degrees. Each collect call starts a new upstream
 * collection, whose items pass through HeadingMapCollector to the caller.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HeadingMapFlow(private val upstream: Flow<Telemetry.Heading>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(
            HeadingMapCollector<Telemetry.Heading>(
                collector
            )
        )
    }
}
