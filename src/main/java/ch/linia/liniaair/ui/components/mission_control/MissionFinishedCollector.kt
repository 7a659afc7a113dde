/*
 * Shows the MissionFinished dialog for every received mission state, replacing any current dialog;
 * the state's contents are not inspected.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialog
import kotlinx.coroutines.flow.FlowCollector

private class MissionFinishedCollector(
    private val viewModel: MissionControlViewModel,
) : FlowCollector<FlightMissionState> {
    override suspend fun emit(value: FlightMissionState) {
        viewModel._dialog.value = MissionControlDialog.MissionFinished
    }
}
