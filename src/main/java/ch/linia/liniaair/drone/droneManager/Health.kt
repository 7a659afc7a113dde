/*
 * Exposes the system's health telemetry unchanged as a coroutine flow, converted from the reactive
 * stream with asFlow.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

internal suspend fun health(system: System): Flow<Telemetry.Health> {
    return system.telemetry
        .health
        .asFlow()
}
