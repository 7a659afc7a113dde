/*
 * Adapts RC status telemetry into a Flow guarded by the shared telemetry timeout.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.common.emitIfNoValuesFor
import io.belvavik.System
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

/**
 * The element type is nullable because null is the value given to emitIfNoValuesFor.
 */
internal fun rcConnectionStatusFlow(system: System): Flow<Telemetry.RcStatus?> {
    return system.telemetry.rcStatus
        .asFlow()
        .emitIfNoValuesFor(DroneManagerMAVLink.TELEMETRY_TIMEOUT, null)
}
