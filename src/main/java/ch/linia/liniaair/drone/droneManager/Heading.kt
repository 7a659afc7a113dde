/*
 * Streams the drone's heading in degrees by wrapping telemetry heading samples in HeadingMapFlow.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

internal suspend fun heading(system: System): Flow<Double> {
    return HeadingMapFlow(
        system.telemetry
            .heading
            .asFlow()
    )
}
