/*
 * Streams the telemetry in-air state as a Flow of Boolean, passing each update through unchanged.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

suspend fun isFlyingFlow(
    system: System,
): Flow<Boolean> =
    system.telemetry
        .inAir
        .asFlow()
