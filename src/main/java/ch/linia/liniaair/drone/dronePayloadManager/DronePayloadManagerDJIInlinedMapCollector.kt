package ch.linia.liniaair.drone.dronePayloadManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the received list is non-null and has entries.
 */
class DronePayloadManagerDJIInlinedMapCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        // A null list and an empty list both emit false; only a list with entries emits true.
        collector.emit(value?.isNotEmpty() == true)
    }
}
