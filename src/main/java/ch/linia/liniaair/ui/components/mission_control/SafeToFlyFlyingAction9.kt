/*
 * Opens the safe-to-fly dialog for a flying mission; the cast runs on each invoke and throws
 * unless calibration is AltitudeCalibrationFinished.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState

internal class SafeToFlyFlyingAction9(
    private val viewModel: MissionControlViewModel,
    private val flightMissionState: FlightMissionState.FlyingMission,
) : () -> Unit {
    override fun invoke() {
        viewModel.showSafeToFlyDialog(flightMissionState.calibration as CalibrationState.AltitudeCalibrationFinished)
    }
}
