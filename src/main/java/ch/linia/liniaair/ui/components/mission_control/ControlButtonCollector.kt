/*
 * Calls pressControlButton on the view model once for every Unit value emitted upstream.
 */
package ch.linia.liniaair.ui.components.mission_control

import kotlinx.coroutines.flow.FlowCollector

private class ControlButtonCollector(
    private val viewModel: MissionControlViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.pressControlButton()
    }
}
