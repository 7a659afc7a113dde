/*
 * Forwards each emitted value to sdCardStateChanged on the fragment's view model; any value that
 * isn't a CameraSDCardState, null included, makes the cast throw.
 */
package ch.linia.liniaair.flight.flightFragment

import dji.sdk.keyvalue.value.camera.CameraSDCardState
import kotlinx.coroutines.flow.FlowCollector

class SdCardStateCollector<T>(private val fragment: FlightFragmentDJI) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        fragment.viewModel.sdCardStateChanged(value as CameraSDCardState)
    }
}
