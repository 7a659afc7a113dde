/*
 * Exposes an arming-state flow as a Boolean flow: every collection collects the source again
 * through ArmedAtUnknownLocationCollector.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.drone.ArmingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArmedAtUnknownLocationFlow(
    private val source: Flow<ArmingState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            ArmedAtUnknownLocationCollector(collector)
        )
    }
}
