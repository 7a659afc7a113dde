/*
 * Wraps a downstream collector and forwards every camera type except NOT_SUPPORTED, so unsupported
 * readings never reach it.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.camera.CameraType
import kotlinx.coroutines.flow.FlowCollector

class CameraTypeFilterCollector(
    private val collector: FlowCollector<CameraType>
) : FlowCollector<CameraType> {
    override suspend fun emit(value: CameraType) {
        if (value != CameraType.NOT_SUPPORTED) collector.emit(value)
    }
}
