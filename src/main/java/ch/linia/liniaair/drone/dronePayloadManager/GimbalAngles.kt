package ch.linia.liniaair.drone.dronePayloadManager

/**
 * Set of angles for a gimbal setup.
 * pitch: Gimbal turned down or up.
 * roll: Gimbal turned left or right.
 * yaw: Gimbal turned around the yaw axis.
 */
data class GimbalAngles(val pitch: Double, val roll: Double, val yaw: Double)
