package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.drone.getKeyValue

import dji.sdk.keyvalue.key.FlightControllerKey

import kotlinx.coroutines.flow.FlowCollector

// Clears the motor state when the flag drops and reads it once from the aircraft when it is set.
internal class MotorsOnCollector(private val manager: DroneManagerDJI) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        manager.run {
            if (!value) {
                _areMotorsOn.value = null
            } else if (_areMotorsOn.value == null) {
                FlightControllerKey.KeyAreMotorsOn.getKeyValue()?.let {
                    // compareAndSet keeps a value set elsewhere meanwhile; a null read leaves the
                    // state unknown.
                    _areMotorsOn.compareAndSet(null, it)
                }
            }
        }
    }
}
