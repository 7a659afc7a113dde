/*
 * Maps an untyped upstream flow to connected flags. Items are only type-checked by the cast in
 * IsConnectedMapCollector, so a non-ConnectionState item fails there.
 */
package ch.linia.liniaair.drone.droneManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsConnectedMapFlow(private val upstream: Flow<Any>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            IsConnectedMapCollector<Any>(
                collector
            )
        )
    }
}
