/*
 * Exposes a Flow of Point as nullable altitudes: each collection subscribes to the source and
 * routes every point through AltitudeFlowCollector.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AltitudeFlow(
    private val source: Flow<Point>,
) : Flow<Double?> {
    override suspend fun collect(collector: FlowCollector<Double?>) {
        source.collect(AltitudeFlowCollector(collector))
    }
}
