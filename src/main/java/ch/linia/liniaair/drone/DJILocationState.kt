/*
 * Supplies LocationState with live drone and controller data by exposing DroneManagerDJI's
 * StateFlows directly, without transforming them. As an app-wide singleton it starts arming-state
 * tracking once, in the application coroutine scope.
 */
package ch.linia.liniaair.drone

import ch.linia.liniaair.drone.droneManager.DroneManagerDJI
import ch.linia.mission_converter.mission_model.common.Point

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

@Singleton
class DJILocationState @Inject constructor(
    droneManager: DroneManagerDJI,
    applicationCoroutineScope: CoroutineScope,
) : LocationState(applicationCoroutineScope) {

    // Reactive state delegation
    override val controllerLocation: StateFlow<Point?> = droneManager.controllerLocation
    override val droneHeading: StateFlow<Double?> = droneManager.droneHeading

    override val droneHomeLocation: StateFlow<Point?> = droneManager.homeLocation
    override val droneLocation: StateFlow<Point?> = droneManager.currentLocation

    override val isDroneFlying = droneManager.isFlying
    override val isDroneArmed = droneManager.armed
    override val isDroneConnected = droneManager.isConnected

    override val hasRtkFix = droneManager.hasRtkFix

    /**
     * Kotlin runs initializers and init blocks in declaration order. The flows above are therefore
     * set before startTrackingArmingState reads them.
     */
    init {
        startTrackingArmingState()
    }
}
