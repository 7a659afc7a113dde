package ch.linia.liniaair.flight.calibration

import ch.linia.liniaair.flight.flightTracker.FlightTracker

import kotlinx.coroutines.flow.FlowCollector

// Forwards the current waypoint index; states without indexes are skipped.
internal class AwaitDebugPictureWaypointCollector(
    private val downstream: FlowCollector<Int>) : FlowCollector<FlightTracker.CurrentWaypointState?>
{
    override suspend fun emit(value: FlightTracker.CurrentWaypointState?) {
        // A null state, null indexes or null current index emits nothing, so downstream never
        // receives null.
        value?.indexes?.current?.let {
            downstream.emit(it)
        }
    }
}
