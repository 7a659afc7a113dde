/*
 * Sends each flight mission state from a flow to the manager's flight logger; the class holds only
 * the manager reference.
 */
package ch.linia.liniaair.flight

import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs each collected flight mission state.
 */
private class StateLogCollector(private val manager: FlightMissionManager) :
    FlowCollector<FlightMissionState> {
    override suspend fun emit(value: FlightMissionState) {
        manager.flightLogger.logFlightMissionState(value)
    }
}
