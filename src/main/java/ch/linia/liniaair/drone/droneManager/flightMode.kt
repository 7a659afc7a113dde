package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

/**
 * Provides a flow of Telemetry.FlightMode.
 *
 * It emits the updated drone flight mode distinct until changed.
 */
internal suspend fun flightMode(
    system: System
): Flow<Telemetry.FlightMode> =
    system.telemetry.flightMode.distinctUntilChanged().asFlow()
