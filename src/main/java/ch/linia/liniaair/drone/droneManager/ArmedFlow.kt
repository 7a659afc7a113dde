/*
 * Turns the drone's armed-state telemetry publisher into a Flow, wrapped with the shared telemetry
 * timeout and a null value.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.common.emitIfNoValuesFor
import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

internal fun armedFlow(system: System): Flow<Boolean?> {
    return system.telemetry.armed
        .asFlow()
        .emitIfNoValuesFor(DroneManagerMAVLink.TELEMETRY_TIMEOUT, null)
}
