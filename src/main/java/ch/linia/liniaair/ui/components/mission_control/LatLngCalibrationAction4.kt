/*
 * Callable action that runs lat/lng calibration on the view model with the altitude-finished state
 * captured at construction.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.calibration.CalibrationState

internal class LatLngCalibrationAction4(
    private val viewModel: MissionControlViewModel,
    private val calibrationState: CalibrationState.AltitudeCalibrationFinished,
) : () -> Unit {
    override fun invoke() {
        viewModel.doLatLngCalibration(calibrationState)
    }
}
