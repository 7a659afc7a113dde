/*
 * Maps each battery reading to its remaining percent as an Int, skipping consecutive identical
 * readings before conversion.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

internal fun batteryPercentageFlow(system: System) =
    system.telemetry.battery
        .distinctUntilChanged()
        .asFlow()
        .map { it.remainingPercent.toInt() }
