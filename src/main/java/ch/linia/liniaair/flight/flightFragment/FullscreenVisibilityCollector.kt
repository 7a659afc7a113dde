/*
 * Resizes the FPV holder when the main view is fullscreen and then hides widgets, for each emitted
 * Boolean.
 */
package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.flow.FlowCollector

class FullscreenVisibilityCollector(private val dji: FlightFragmentDJI) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (dji.currentFullscreenView == FlightFragment.FullscreenViewOptions.MAIN) {
            dji.updateFPVWidth(value, dji.binding.fpvHolder)
        }
        dji.updateWidgetVisibility(false)
    }
}
