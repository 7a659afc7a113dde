/*
 * Lists why a drone and camera combination is treated as untested.
 */
package ch.linia.liniaair.drone.model

enum class UntestedDroneReason {
    UNKNOWN_DRONE,
    UNKNOWN_CAMERA,
    UNKNOWN_DRONE_AND_CAMERA
}
