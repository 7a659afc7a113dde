/*
 * Collects the flow, until it ends or is cancelled, sending each SD card state to the view model.
 */
package ch.linia.liniaair.flight.flightFragment

import kotlinx.coroutines.flow.Flow

class SdCardStateCollectLambda(
    private val flow: Flow<*>,
    private val fragment: FlightFragmentDJI
) {
    suspend operator fun invoke() {
        flow.collect(SdCardStateCollector<Any?>(fragment))
    }
}
