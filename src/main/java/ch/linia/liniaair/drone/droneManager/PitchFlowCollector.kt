/*
 * Emits the forward Euler pitch in degrees for each gimbal attitude; a null value or one that is
 * not an attitude fails the cast.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.gimbal.Gimbal
import kotlinx.coroutines.flow.FlowCollector

class PitchFlowCollector<T>(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val attitude = value as Gimbal.Attitude
        downstream.emit(attitude.eulerAngleForward.pitchDeg)
    }
}
