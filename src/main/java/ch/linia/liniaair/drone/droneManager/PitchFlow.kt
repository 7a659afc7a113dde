/*
 * Builds the gimbal pitch Flow by turning the attitude stream into a Flow and wrapping it in
 * PitchAngleFlow.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

suspend fun pitchFlow(
    system: System,
): Flow<Float> =
    system.gimbal
        .attitude
        .asFlow()
        .let { flow -> PitchAngleFlow(flow) }
