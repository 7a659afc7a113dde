/*
 * Turns a flow of nullable lists into a flow of booleans by wrapping every downstream collector in
 * DronePayloadManagerDJIInlinedMapCollector.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DronePayloadManagerDJIInlinedMapFlow(private val flow: Flow<List<*>?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(DronePayloadManagerDJIInlinedMapCollector(collector))
    }
}
