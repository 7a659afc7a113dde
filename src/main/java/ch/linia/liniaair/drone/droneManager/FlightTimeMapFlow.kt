/*
 * Each collect call starts a fresh upstream collection and wraps the caller's collector in
 * FlightTimeMapCollector, so every flight-info item arrives as seconds.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.info.Info
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlightTimeMapFlow(private val upstream: Flow<Info.FlightInfo>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            FlightTimeMapCollector<Info.FlightInfo>(
                collector
            )
        )
    }
}
