package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.controllerManager.ControllerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Manages payload activity for the drone
 *
 */
abstract class DronePayloadManager (
    coroutineScope: CoroutineScope,
    private val controllerManager: ControllerManager,
) {
    init {
        // Let the gimbal follow the camera pitch set on the controller
        coroutineScope.launch {
            // Collecting never returns while the flow stays active, so this runs for the life of
            // coroutineScope and applies each pitch in turn.
            controllerManager.cameraPitchFlow.collect { value ->
                setGimbalPitch(value.toDouble())
            }
        }
    }

    abstract suspend fun setGimbalAngleRelativeToDrone(pitch: Double, yaw: Double): Unit

    abstract suspend fun setGimbalPitch(pitch: Double): Unit

    /**
     * Null passes through getGimbalPitch, which then returns null as well.
     */
    abstract suspend fun getGimbalAngles(): GimbalAngles?

    suspend fun getGimbalPitch(): Double? { return getGimbalAngles()?.pitch }
}
