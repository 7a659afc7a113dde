/*
 * Drives the gimbal and camera of the drone currently held by DroneManagerMAVLink, and limits each
 * action to ACTION_TIMEOUT_MS. Reading returns the forward Euler pitch, roll and yaw as doubles.
 * Writing first takes gimbal control when the firmware type needs it, then shifts an exact -90
 * pitch on PX4 and sends a single YAW_FOLLOW command. Errors are logged and turned into null,
 * false or a silent return, while non-timeout cancellation is rethrown so that caller cancellation
 * still propagates.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.requiresTakingGimbalControl
import io.belvavik.gimbal.Gimbal
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class DronePayloadManagerMAVLink @Inject constructor(
    private val droneManagerMAVLink: DroneManagerMAVLink,
    coroutineScope: CoroutineScope,
    controllerManager: ControllerManagerMAVLink
) : DronePayloadManager(
    coroutineScope,
    controllerManager
) {
    override suspend fun getGimbalAngles(): GimbalAngles? {
        try {
            val attitude = withTimeout(ACTION_TIMEOUT_MS) {
                // A missing drone or gimbal makes this null, so the method returns null. Otherwise
                // it suspends until the attitude stream emits its first value.
                droneManagerMAVLink.drone.value?.gimbal?.attitude?.awaitFirst()
            }

            return attitude?.eulerAngleForward?.let { euler ->
                GimbalAngles(
                    euler.pitchDeg.toDouble(),
                    euler.rollDeg.toDouble(),
                    euler.yawDeg.toDouble()
                )
            }
        } catch (e: Exception) {
            // A timeout is a subclass of CancellationException, so it is excluded here to be
            // logged as a failure rather than rethrown.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Timber.e(e, "Failed to get gimbal angles")
            return null
        }
    }

    override suspend fun setGimbalPitch(pitch: Double) {
        try {
            withTimeout(ACTION_TIMEOUT_MS) {
                // With no drone or no gimbal, the block ends quietly and no command is sent.
                val gimbal = droneManagerMAVLink.drone.value?.gimbal ?: return@withTimeout
                takeGimbalControl(gimbal)
                val drone = droneManagerMAVLink.fetchDroneSoftware()
                val pitch = when (drone) {
                    // Only an exact -90.0 is changed, for example -90.0 becomes -89.99. A value
                    // such as -89.5 passes through unchanged.
                    MavLinkDroneSoftware.PX4 -> if (pitch == -90.0) -90 + PX4_PITCH_NUDGE_DEG else pitch
                    MavLinkDroneSoftware.ArduPilot -> pitch
                    MavLinkDroneSoftware.UNKNOWN -> pitch
                }
                // The firmware type is fetched a second time here, after takeGimbalControl has
                // already queried it.
                gimbal.setAngles(
                    MAVLINK_COMPONENT_BROADCAST_ID,
                    0f,
                    pitch.toFloat(),
                    0f,
                    Gimbal.GimbalMode.YAW_FOLLOW,
                    Gimbal.SendMode.ONCE
                )
                    .await()
            }
        } catch (e: Exception) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Timber.e(e, "Failed to set gimbal pitch")
        }
    }

    /**
     * Works the same as setGimbalPitch, except that the caller's yaw is sent in place of 0f.
     */
    override suspend fun setGimbalAngleRelativeToDrone(pitch: Double, yaw: Double) {
        try {
            withTimeout(ACTION_TIMEOUT_MS) {
                val gimbal = droneManagerMAVLink.drone.value?.gimbal ?: return@withTimeout
                takeGimbalControl(gimbal)

                val drone = droneManagerMAVLink.fetchDroneSoftware()
                val pitch = when (drone) {
                    MavLinkDroneSoftware.PX4 -> if (pitch == -90.0) -90 + PX4_PITCH_NUDGE_DEG else pitch
                    MavLinkDroneSoftware.ArduPilot -> pitch
                    MavLinkDroneSoftware.UNKNOWN -> pitch
                }

                gimbal.setAngles(
                    MAVLINK_COMPONENT_BROADCAST_ID,
                    0f,
                    pitch.toFloat(),
                    yaw.toFloat(),
                    Gimbal.GimbalMode.YAW_FOLLOW,
                    Gimbal.SendMode.ONCE
                ).await()
            }
        } catch (e: Exception) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Timber.e(e, "Failed to set gimbal angle relative to drone")
        }
    }

    /**
     * Must run before setAngles. Firmware whose type does not require control skips the
     * takeControl call.
     */
    private suspend fun takeGimbalControl(gimbal: Gimbal) {
        if (droneManagerMAVLink.fetchDroneSoftware().requiresTakingGimbalControl) {
            gimbal.takeControl(0, Gimbal.ControlMode.PRIMARY).await()
        }
    }

    suspend fun takePicture(cameraId: Int): Boolean {
        try {
            // The result is true only when a drone and a camera exist and takePhoto completes
            // within the timeout. A missing drone or camera gives null, which means false.
            return withTimeout(ACTION_TIMEOUT_MS) {
                droneManagerMAVLink.drone.value?.camera?.takePhoto(cameraId)?.await()
            } != null
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Timeout while taking picture")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Failed to take picture")
        }

        return false
    }

    private companion object {
        /**
         * One timeout of 2000 ms covers the whole of each action, including taking control and
         * fetching the firmware type.
         */
        const val ACTION_TIMEOUT_MS = 2000L
        const val MAVLINK_COMPONENT_BROADCAST_ID = 0

        // On PX4 a pitch of exactly -90 is sent slightly nudged instead
        const val PX4_PITCH_NUDGE_DEG = 0.01
    }
}
