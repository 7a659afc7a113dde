/*
 * A collector that passes each exposure change emitted by a flow straight to the payload manager's
 * setNextExposure, one at a time and in emission order.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI
import kotlinx.coroutines.flow.FlowCollector

class ExposureChangeCollector(
    private val manager: DronePayloadManagerDJI
) : FlowCollector<ControllerManagerDJI.ExposureChange> {
    override suspend fun emit(change: ControllerManagerDJI.ExposureChange) {
        manager.setNextExposure(change)
    }
}
