/*
 * Turns each arming state it receives into a Boolean for the downstream collector, one output per
 * input.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.drone.ArmingState
import kotlinx.coroutines.flow.FlowCollector

class ArmedAtUnknownLocationCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<ArmingState> {

    override suspend fun emit(value: ArmingState) {
        // True only for ArmedAtUnknownLocation.
        downstream.emit(
            value = value is ArmingState.ArmedAtUnknownLocation
        )
    }
}
