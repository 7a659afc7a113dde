/*
 * Streams GPS telemetry, handing emitIfNoValuesFor the telemetry timeout and null as its fallback,
 * which is why elements are nullable.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.common.emitIfNoValuesFor
import io.belvavik.System
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

internal suspend fun gpsStatus(system: System): Flow<Telemetry.GpsInfo?> {
    return system.telemetry
        .gpsInfo
        .asFlow()
        .emitIfNoValuesFor(DroneManagerMAVLink.TELEMETRY_TIMEOUT, null)
}
