/*
 * A flow that, each time it is collected, collects its upstream through CameraTypeFilterCollector,
 * so downstream sees only camera types other than NOT_SUPPORTED.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.camera.CameraType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraTypeFilteredFlow(
    private val upstream: Flow<CameraType>
) : Flow<CameraType> {
    override suspend fun collect(collector: FlowCollector<CameraType>) {
        upstream.collect(CameraTypeFilterCollector(collector))
    }
}
