/*
 * Forwards each emitted value to showAssistDirection; the cast throws unless the value is a
 * VisionAssistDirection, and null also makes it throw.
 */
package ch.linia.liniaair.flight.flightFragment

import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import kotlinx.coroutines.flow.FlowCollector

class AssistDirectionCollector<T>(private val fragment: FlightFragmentDJI) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        fragment.showAssistDirection(value as VisionAssistDirection)
    }
}
