/*
 * Merges position, velocity, heading and health telemetry into one stream and emits true for each
 * update from any of them, so it never emits false.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.reactive.asFlow

internal suspend fun telemetryAliveFlowOf(system: System): Flow<Boolean> {
    val source =
        merge(
            system.telemetry.position.asFlow(),
            system.telemetry.velocityNed.asFlow(),
            system.telemetry.heading.asFlow(),
            system.telemetry.health.asFlow(),
        )
    return TelemetryAliveFlow(source)
}
