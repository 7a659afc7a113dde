package ch.linia.liniaair.flight.flightFragment

import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import kotlinx.coroutines.flow.FlowCollector

class AssistDirectionButtonsCollector<T>(private val fragment: FlightFragmentDJI) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked here; erasure leaves the elements unchecked.
        fragment.showAssistDirectionButtons(value as List<VisionAssistDirection>)
    }
}
