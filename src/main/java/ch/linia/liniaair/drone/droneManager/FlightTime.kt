/*
 * Turns the system's flight-information stream into whole seconds since takeoff, dropping
 * consecutive equal samples before converting them.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

// Seconds elapsed since takeoff
internal suspend fun flightTime(system: System): Flow<Int> {
    return FlightTimeMapFlow(
        system
            .info
            .flightInformation
            .distinctUntilChanged()
            .asFlow()
    )
}
