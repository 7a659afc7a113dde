/*
 * Exposes a Flow of gimbal attitudes as pitch angles: each collection subscribes to the source
 * through PitchFlowCollector.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.gimbal.Gimbal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PitchAngleFlow(
    private val source: Flow<Gimbal.Attitude>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(PitchFlowCollector(collector))
    }
}
