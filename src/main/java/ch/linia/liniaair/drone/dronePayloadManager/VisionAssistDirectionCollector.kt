/*
 * A collector that passes each vision assist direction emitted by a flow to the manager's
 * setVissionAssistViewDirection, one at a time and in emission order.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import kotlinx.coroutines.flow.FlowCollector

class VisionAssistDirectionCollector(
    private val manager: DronePayloadManagerDJI
) : FlowCollector<VisionAssistDirection> {
    override suspend fun emit(value: VisionAssistDirection) {
        manager.setVissionAssistViewDirection(value)
    }
}
