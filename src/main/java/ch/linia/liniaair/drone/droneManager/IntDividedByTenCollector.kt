/*
 * Integer-divides each value by ten and emits the result downstream.
 */
package ch.linia.liniaair.drone.droneManager

import kotlinx.coroutines.flow.FlowCollector

class IntDividedByTenCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int?> {
    /**
     * Truncates toward zero, so 37 gives 3 and -37 gives -3.
     */
    override suspend fun emit(value: Int?) {
        // Forward (value / 10) to the downstream collector
        downstream.emit(value!! / 10)
    }
}
