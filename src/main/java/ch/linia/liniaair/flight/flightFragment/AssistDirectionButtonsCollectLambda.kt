/*
 * Collects the flow, until it ends or is cancelled, into AssistDirectionButtonsCollector, which
 * shows each list as buttons on the fragment.
 */
package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.flow.Flow

class AssistDirectionButtonsCollectLambda(
    private val flow: Flow<*>,
    private val fragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        flow.collect(AssistDirectionButtonsCollector<Any?>(fragment))
    }
}
