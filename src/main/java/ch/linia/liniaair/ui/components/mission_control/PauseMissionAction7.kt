/*
 * Callable action that asks the view model to pause the mission.
 */
package ch.linia.liniaair.ui.components.mission_control

internal class PauseMissionAction7(
    private val viewModel: MissionControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.pauseMission()
    }
}
