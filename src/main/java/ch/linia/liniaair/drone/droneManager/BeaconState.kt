/*
 * Beacon status is on, off, or unavailable.
 */
package ch.linia.liniaair.drone.droneManager

enum class BeaconState {
    On,
    Off,
    Unavailable
}
