/*
 * Callable action that asks the view model to resume the mission.
 */
package ch.linia.liniaair.ui.components.mission_control

internal class ResumeMissionAction8(
    private val viewModel: MissionControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resumeMission()
    }
}
