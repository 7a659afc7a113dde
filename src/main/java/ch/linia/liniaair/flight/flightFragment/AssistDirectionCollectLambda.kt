/*
 * Collects the flow, until it ends or is cancelled, into AssistDirectionCollector, which passes
 * each value to showAssistDirection.
 */
package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.flow.Flow

class AssistDirectionCollectLambda(
    private val flow: Flow<*>,
    private val fragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        flow.collect(AssistDirectionCollector<Any?>(fragment))
    }
}
