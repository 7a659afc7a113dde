/*
 * Turns each LEDsSettings emission into BeaconState.On or Off, based on its navigation LED flag,
 * and emits that downstream.
 */
package ch.linia.liniaair.drone.droneManager

import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector converts LEDsSettings into BeaconState.
 */
class  BeaconStateCollector(val downstream: FlowCollector<BeaconState>) : FlowCollector<LEDsSettings> {
    override suspend fun emit(value: LEDsSettings) {
        // Other LED fields are ignored.
        val beaconState = if(value.navigationLEDsOn) BeaconState.On else BeaconState.Off
        downstream.emit(beaconState)
    }

}
