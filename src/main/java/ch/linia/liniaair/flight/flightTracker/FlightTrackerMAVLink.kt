/*
 * Tracks a flight over MAVLink by logging every flight mode the drone manager emits and turning
 * mission progress into the last reached drone waypoint that maps to mission waypoints. The shared
 * base-class logic receives that index through gotWaypointUpdate. Each new start first stops any
 * earlier tracking. Mission listening does nothing here.
 */
package ch.linia.liniaair.flight.flightTracker

import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink
import ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mission_model.common.MissionWithId
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Singleton
class FlightTrackerMAVLink @Inject constructor(
    private val applicationCoroutineScope: CoroutineScope,
    private val droneMissionManager: DroneMissionManagerMAVLink,
    private val droneManager: DroneManagerMAVLink,
    private val flightLogger: FlightLoggerMAVLink,
    missionRepository: MissionRepository
) : FlightTracker(
    applicationCoroutineScope,
    droneMissionManager,
    flightLogger,
    missionRepository
) {

    override fun startFlightTracking(
        missions: List<MissionWithId>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>
    ) {
        // Stopping first means collectors from an earlier start do not keep running alongside the
        // new ones.
        stopFlightTracking()
        super.startFlightTracking(missions, droneWaypointIndexToMissionWaypointIndex)
    }

    override suspend fun startMissionListening() {}

    override suspend fun startTrackingFlightMode() {
        droneManager.getFlightMode().collect { flightMode ->
            flightLogger.logFlightMode(flightMode)
        }
    }

    override suspend fun startTrackingWaypoint(
        missions: List<MissionWithId>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>
    ) {
        // A null progress or null current item becomes null, and distinctUntilChanged calls
        // gotWaypointUpdate only when the derived index actually changes.
        droneMissionManager.missionProgressFlow.map {
            it?.current?.let { current ->
                lastReachedMissionItemIndex(current, droneWaypointIndexToMissionWaypointIndex)
            }
        }.distinctUntilChanged().collect {
            gotWaypointUpdate(it, missions, droneWaypointIndexToMissionWaypointIndex)
        }
    }

    internal fun lastReachedMissionItemIndex(
        currentMissionItemIndex: Int,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>
    ): Int? {
        // Mission progress uses a 1-based index for PX4, but a 2 based index for ArduPilot
        val missionIndexOffset = when (droneManager.fetchDroneSoftware()) {
            MavLinkDroneSoftware.PX4, MavLinkDroneSoftware.UNKNOWN -> 0
            MavLinkDroneSoftware.ArduPilot -> 1
        }

        // The offset and the extra minus one turn the current item into the last passed waypoint.
        // For example, current 5 gives 4 on PX4 and 3 on ArduPilot. The result is then clamped to
        // the mapping's last index.
        val lastIndex = min(
            currentMissionItemIndex - missionIndexOffset - 1,
            droneWaypointIndexToMissionWaypointIndex.lastIndex
        )

        // Walks back to the nearest drone waypoint with mapped mission waypoints. It yields null
        // if there is none or if lastIndex is negative.
        return (lastIndex downTo 0).firstOrNull {
            droneWaypointIndexToMissionWaypointIndex[it].isNotEmpty()
        }
    }
}
