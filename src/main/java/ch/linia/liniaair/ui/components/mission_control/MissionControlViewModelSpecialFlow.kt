/*
 * Wraps a FlightMissionState flow so that collecting it yields MissionControlButtonState values,
 * each mapped by MissionControlViewModelSpecialCollector.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.FlightMissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MissionControlViewModelSpecialFlow(
    private val flow: Flow<FlightMissionState>,
    private val viewModel: MissionControlViewModel
) : Flow<MissionControlButtonState> {
    override suspend fun collect(collector: FlowCollector<MissionControlButtonState>) {
        // A new mapping collector is created for each collection.
        flow.collect(MissionControlViewModelSpecialCollector(collector, viewModel))
    }

}
