/*
 * Turns a stream of current-waypoint states into a stream of waypoint indexes by wrapping each
 * downstream collector, which skips null states and states without an index.
 */
package ch.linia.liniaair.flight.calibration

import ch.linia.liniaair.flight.flightTracker.FlightTracker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AwaitDebugPictureWaypointFlow(
    private val upstream: Flow<FlightTracker.CurrentWaypointState?>) : Flow<Int>
{
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(AwaitDebugPictureWaypointCollector(collector))
    }
}
