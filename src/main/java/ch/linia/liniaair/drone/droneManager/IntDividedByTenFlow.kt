package ch.linia.liniaair.drone.droneManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow that stands in for a `Flow<Int>.map { it / 10 }`.
 * We wrap the upstream collection inside a separate class that transforms it.
 */
class IntDividedByTenFlow(private val upstream: Flow<Int>) : Flow<Int> {
    /**
     * Each collect starts a fresh upstream collection, and every value is divided in order, so 125
     * arrives as 12.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Create a collector that divides emissions by 10,
        // then collect the upstream flow with that collector.
        upstream.collect(IntDividedByTenCollector(collector))
    }
}
