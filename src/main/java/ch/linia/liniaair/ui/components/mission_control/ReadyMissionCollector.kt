/*
 * Starts a mission on the view model for each Ready state received, passing that state along
 * unchanged.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.FlightMissionState
import kotlinx.coroutines.flow.FlowCollector

private class ReadyMissionCollector(
    private val viewModel: MissionControlViewModel,
) : FlowCollector<FlightMissionState.Ready> {
    override suspend fun emit(value: FlightMissionState.Ready) {
        viewModel.startMission(value)
    }
}
