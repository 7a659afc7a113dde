/*
 * Exposes raw battery telemetry as a Flow, with no deduplication or timeout.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.reactive.asFlow

internal fun batteryStatusFlow(system: System) =
    system.telemetry.battery.asFlow()
