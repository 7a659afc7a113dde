/*
 * Passes each error from a flow to the manager's report call and keeps no state of its own; emit
 * returns only after report returns.
 */
package ch.linia.liniaair.flight

import ch.linia.liniaair.data.LiniaAirError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports each collected error through the [FlightMissionManager].
 */
private class FirstErrorCollector(private val manager: FlightMissionManager) :
    FlowCollector<LiniaAirError> {
    override suspend fun emit(value: LiniaAirError) {
        manager.report(value)
    }
}
