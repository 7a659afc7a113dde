/*
 * Turns each received error into a dialog in the view model's scope and publishes it through
 * _dialog.
 */
package ch.linia.liniaair.ui.components.mission_control

import ch.linia.liniaair.data.LiniaAirError
import kotlinx.coroutines.flow.FlowCollector

private class ErrorDialogCollector(
    private val viewModel: MissionControlViewModel,
) : FlowCollector<LiniaAirError> {

    override suspend fun emit(value: LiniaAirError) {
        viewModel._dialog.value = with(viewModel) { value.toDialog() }
    }
}
