/*
 * A beacon is either not controllable or toggled through the provided callback.
 */
package ch.linia.liniaair.drone.droneManager

sealed interface BeaconControl {
    data object Unavailable : BeaconControl

    data class Available(
        val toggleBeacon: () -> Unit
    ) : BeaconControl
}
