/*
 * Reduces each connection-state item to its connected flag before forwarding it. Any other item
 * type throws ClassCastException.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.core.Core
import kotlinx.coroutines.flow.FlowCollector

internal class IsConnectedMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as Core.ConnectionState).isConnected)
    }
}
