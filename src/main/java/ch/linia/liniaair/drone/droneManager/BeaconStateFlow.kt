package ch.linia.liniaair.drone.droneManager

import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow that converts the navigation light state to a BeaconState.
 */
class BeaconStateFlow(private val upstream: Flow<LEDsSettings>) : Flow<BeaconState> {

    /**
     * Emits one BeaconState per upstream LEDsSettings, so unchanged navigation lights still
     * produce a repeated state downstream.
     */
    override suspend fun collect(collector: FlowCollector<BeaconState>) {
        // Our collector converts the state, then finally forwards to the downstream.
        upstream.collect(BeaconStateCollector(collector))
    }
}
