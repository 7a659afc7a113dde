/*
 * Wraps a GPS flow so that each collection runs the source through GpsRtkCollector, giving one RTK
 * boolean per update.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GpsRtkFlow(
    private val source: Flow<Telemetry.GpsInfo?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(GpsRtkCollector(collector))
    }
}
