/*
 * Wraps a NED velocity flow so that each collection subscribes to the source and emits one speed
 * per velocity sample.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedFlow(
    private val source: Flow<Telemetry.VelocityNed>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(SpeedCollector(collector))
    }
}
