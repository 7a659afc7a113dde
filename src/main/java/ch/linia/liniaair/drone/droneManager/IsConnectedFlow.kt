/*
 * Streams the SDK core connection state as a Flow, reduced to its isConnected flag on each update.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

suspend fun isConnectedFlow(
    system: System,
): Flow<Boolean> =
    system.core.connectionState.asFlow().map { it.isConnected }
