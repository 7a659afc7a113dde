/*
 * Passes each non-null emitted list to the payload feature update, treating its items as payload
 * widgets, and ignores null emissions.
 */
package ch.linia.liniaair.flight.flightFragment

import dji.v5.manager.aircraft.payload.widget.PayloadWidget
import kotlinx.coroutines.flow.FlowCollector

class PayloadFeaturesCollector(
    private val dji: FlightFragmentDJI,
) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        if (value != null) {
            dji.updatePayloadFeatures(value as List<PayloadWidget>)
        }
    }
}
