// Stand-in for the MAVLink client's gimbal plugin: the simulated vehicle's one gimbal.
package io.belvavik.gimbal

import io.belvavik.SimulatedVehicle
import io.reactivex.Completable
import io.reactivex.Flowable

class Gimbal internal constructor(private val vehicle: SimulatedVehicle) {
    data class EulerAngle(val rollDeg: Float, val pitchDeg: Float, val yawDeg: Float)
    data class Attitude(val eulerAngleForward: EulerAngle)

    enum class GimbalMode { YAW_FOLLOW, YAW_LOCK }
    enum class SendMode { ONCE, STREAM }
    enum class ControlMode { NONE, PRIMARY, SECONDARY }

    val attitude: Flowable<Attitude> get() = vehicle.sample { Attitude(gimbal) }

    /**
     * This stub ignores mode and sendMode, which the client's plugin sends with the command.
     */
    fun setAngles(gimbalId: Int, rollDeg: Float, pitchDeg: Float, yawDeg: Float, mode: GimbalMode, sendMode: SendMode): Completable =
        vehicle.command { pointGimbal(gimbalId, rollDeg, pitchDeg, yawDeg) }

    fun takeControl(gimbalId: Int, controlMode: ControlMode): Completable = vehicle.command { checkGimbal(gimbalId) }
}
