/*
 * Passes each emitted value to the LTE widget in the top bar; T : Any keeps nulls out, but any
 * non-WlmLinkQualityLevel value fails the cast.
 */
package ch.linia.liniaair.flight.flightFragment

import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel
import kotlinx.coroutines.flow.FlowCollector

class LteLinkQualityCollector<T : Any>(private val fragment: FlightFragmentDJI) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        fragment.binding.panelTopBar.updateLTEWidget(value as WlmLinkQualityLevel)
    }
}
