/*
 * Collects a Location flow by passing each emitted value straight to the manager's
 * updateHomeLocation, one call per emission.
 */
package ch.linia.liniaair.drone.droneManager

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector

internal class HomeLocationCollector(private val manager: DroneManagerDJI) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        manager.updateHomeLocation(value)
    }
}
