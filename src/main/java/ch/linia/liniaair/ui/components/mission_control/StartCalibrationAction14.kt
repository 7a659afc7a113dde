/*
 * Callable action that asks the view model to start calibration.
 */
package ch.linia.liniaair.ui.components.mission_control

internal class StartCalibrationAction14(
    private val viewModel: MissionControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.startCalibration()
    }
}
