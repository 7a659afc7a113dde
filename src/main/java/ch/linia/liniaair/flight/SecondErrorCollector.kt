/*
 * Forwards each collected error to the manager's report call, one at a time, because emit waits
 * for report before the next value is taken.
 */
package ch.linia.liniaair.flight

import ch.linia.liniaair.data.LiniaAirError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports each collected error through the [FlightMissionManager].
 */
private class SecondErrorCollector(private val manager: FlightMissionManager) :
    FlowCollector<LiniaAirError> {
    override suspend fun emit(value: LiniaAirError) {
        manager.report(value)
    }
}
