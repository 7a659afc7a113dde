/*
 * Binds each LocationState telemetry flow to the matching flow of DroneManagerMAVLink, as one
 * injected singleton, and starts arming tracking on creation.
 */
package ch.linia.liniaair.drone

import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Singleton
class MAVLinkLocationState @Inject constructor(
    droneManagerMAVLink: DroneManagerMAVLink,
    applicationCoroutineScope: CoroutineScope
): LocationState(applicationCoroutineScope) {
    override val controllerLocation = droneManagerMAVLink.controllerLocation
    override val droneHeading = droneManagerMAVLink.heading
    override val droneHomeLocation = droneManagerMAVLink.droneHomeLocation
    override val droneLocation = droneManagerMAVLink.droneLocation
    override val isDroneFlying = droneManagerMAVLink.isFlying
    override val isDroneArmed = droneManagerMAVLink.armed
    override val isDroneConnected = droneManagerMAVLink.isConnected
    override val hasRtkFix = droneManagerMAVLink.hasRtkFix

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the overrides
     * above are already set when startTrackingArmingState reads them.
     */
    init {
        startTrackingArmingState()
    }
}
