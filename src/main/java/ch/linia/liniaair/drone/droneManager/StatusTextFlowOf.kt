/*
 * Exposes the system's status text telemetry as a Kotlin Flow converted from its reactive stream.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

internal suspend fun statusTextFlowOf(system: System): Flow<Telemetry.StatusText> =
    system.telemetry.statusText.asFlow()
