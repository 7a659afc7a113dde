/*
 * Shared contract for starting a drone connection and observing whether it is initialized.
 */
package ch.linia.liniaair.drone.droneRegistration

import kotlinx.coroutines.flow.StateFlow

interface DroneRegistration {
    fun initDroneConnection()

    val isInitialized: StateFlow<Boolean>
}
