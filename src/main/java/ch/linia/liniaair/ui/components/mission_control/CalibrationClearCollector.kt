/*
 * Clears the view model's calibration selection whenever a received mission state reports itself
 * calibrated; other states are ignored.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.FlightMissionState
import kotlinx.coroutines.flow.FlowCollector

private class CalibrationClearCollector(
    private val viewModel: MissionControlViewModel,
) : FlowCollector<FlightMissionState> {
    override suspend fun emit(value: FlightMissionState) {
        if (value.isCalibrated()) {
            viewModel.clearCalibrationSelection()
        }
    }
}
