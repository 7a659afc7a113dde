/*
 * Follows a drone flight through a list of missions by turning the drone's current waypoint index
 * into a mission and a waypoint within it. It publishes that position as currentWaypoint, logs it,
 * and saves per-mission progress to the repository. startFlightTracking launches three coroutines
 * in the application scope: mission listening, waypoint tracking and a wait for the mission's end,
 * each through subclass hooks. stopFlightTracking cancels them. Subclasses feed drone indexes into
 * gotWaypointUpdate together with a mapping from each drone waypoint to flattened mission waypoint
 * indexes. lastMissionId, set at start, decides when the finished flag is raised.
 */
package ch.linia.liniaair.flight.flightTracker

import ch.linia.liniaair.data.LiniaAirError
import ch.linia.liniaair.data.MissionRepository
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager
import ch.linia.liniaair.flight.flightLogger.FlightLogger
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class FlightTracker(
    private val applicationCoroutineScope: CoroutineScope,
    private val droneMissionManager: DroneMissionManager,
    private val flightLogger: FlightLogger,
    private val missionRepository: MissionRepository,
) {

    /**
     * Handles of the launched coroutines, kept so they can be cancelled later; null while not
     * running.
     */
    private var missionListeningJob: Job? = null
    private var waypointTrackingJob: Job? = null
    private var flightModeTrackingJob: Job? = null
    private var missionFinishedJob: Job? = null

    /**
     * The extra buffer slot with DROP_OLDEST means emitting never suspends; a collector that falls
     * behind loses older errors and sees the newest.
     */
    protected val _error = MutableSharedFlow<LiniaAirError>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val error: SharedFlow<LiniaAirError> = _error.asSharedFlow()

    /**
     * current is a flattened index over all missions laid end to end; total is the count on the
     * same scale.
     */
    data class WaypointIndexes(
        val current: Int,
        val total: Int,
    )

    data class CurrentWaypointState(
        val indexes: WaypointIndexes?,
        val lastWaypointName: String,
        val finished: Boolean = false,
    )

    /**
     * Id of the last mission in the list; only progress on this mission sets the finished flag.
     */
    protected var lastMissionId: String? = null

    var currentWaypoint = MutableStateFlow<CurrentWaypointState?>(null)

    /**
     * Each entry of the mapping is indexed by drone waypoint and lists flattened mission waypoint
     * indexes, so [[0],[1,2],[]] maps drone 1 to mission waypoints 1 and 2, and drone 2 to none.
     */
    protected suspend fun gotWaypointUpdate(
        droneCurrentWaypointIndex: Int?,
        missions: List<MissionWithId>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
    ) {

        if (droneCurrentWaypointIndex == null || droneCurrentWaypointIndex < 0) {
            unsetCurrentWaypoint()
            return
        }

        // indexOfLast gives -1 when no entry is non-empty, so every non-negative index then takes
        // the past-the-end branch. With [[0],[1],[],[2]] it is 3, and drone index 4 marks the last
        // mission complete.
        val greatestDelayedDroneWaypointIndex = droneWaypointIndexToMissionWaypointIndex.indexOfLast { it.isNotEmpty() }

        if (greatestDelayedDroneWaypointIndex < droneCurrentWaypointIndex) {
            // we seem to be going beyond the last waypoint
            val lastMissionSize = missions.lastOrNull()?.mission?.size()
            val lastMissionId = this.lastMissionId
            if (lastMissionId != null && lastMissionSize != null) {
                setMissionProgress(lastMissionId, lastMissionSize, lastMissionSize)
            }
            return
        }

        val missionIndexes = droneWaypointIndexToMissionWaypointIndex.getOrNull(droneCurrentWaypointIndex) ?: return
        // An empty entry means this drone waypoint has no mission waypoint of its own, such as an
        // inserted transit point.
        if (missionIndexes.isEmpty()) {
            // handle case where the current drone waypoint is not associated with a mission waypoint
            handleNoMapping(droneWaypointIndexToMissionWaypointIndex, droneCurrentWaypointIndex, missions)
            return
        }

        // One drone waypoint can stand for several mission waypoints; they are handled in order,
        // so the state of the last one stays in currentWaypoint.
        missionIndexes.forEach { missionWaypointIndex ->
            handleCurrentWaypointIndex(
                missions,
                missionWaypointIndex,
                droneCurrentWaypointIndex = droneCurrentWaypointIndex,
                droneWaypointIndexToMissionWaypointIndex = droneWaypointIndexToMissionWaypointIndex
            )
        }
    }

    private suspend fun handleNoMapping(
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
        droneCurrentWaypointIndex: Int,
        missions: List<MissionWithId>,
    ) {

        // subList stops before the current index, so this is the last mission waypoint of the
        // nearest earlier mapped drone waypoint. The mission containing it is marked complete.
        // Nothing happens when no earlier entry is mapped, as at index 0.
        val lastDroneWaypointIndex = droneWaypointIndexToMissionWaypointIndex
            .subList(0, droneCurrentWaypointIndex)
            .lastOrNull { it.isNotEmpty() }?.last() ?: return

        // first is null only for an empty mission list.
        val missionIndex = getCurrentWaypointIndexes(
            missions.map { it.mission },
            lastDroneWaypointIndex
        ).first ?: return

        val mission = missions[missionIndex]
        val missionSize = mission.mission.size()

        Timber.d("MissionProgress: marking ${mission.id} as finished because we got an empty mapping")
        flightLogger.logMissionFinishedEmptyMapping(mission.id, droneCurrentWaypointIndex)

        setMissionProgress(mission.id, missionSize, missionSize)
    }

    private suspend fun handleCurrentWaypointIndex(
        missions: List<MissionWithId>,
        currentWaypointIndex: Int,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
        droneCurrentWaypointIndex: Int,
    ) {

        // Turns the flattened index into a mission and a local index: with mission sizes [3,4],
        // index 5 gives mission 1, waypoint 2.
        val (missionIndex, missionWaypointIndex) = getCurrentWaypointIndexes(
            missions.map { it.mission },
            currentWaypointIndex
        )

        if (missionIndex == null) {
            unsetCurrentWaypoint()
            return
        }

        val missionWrapper = missions.getOrNull(missionIndex)?.mission
        // Falls back to UNKNOWN when the index lies outside the waypoint list or the waypoint has
        // no name.
        val waypointName = when (missionWrapper) {
            is MissionV1Wrapper -> missionWrapper.mission.waypoints.getOrNull(missionWaypointIndex)?.parameters?.name
            is MissionV2Wrapper -> missionWrapper.missionV2.waypoints.getOrNull(missionWaypointIndex)?.parameters?.name
            null -> null
        } ?: "UNKNOWN"

        // Version-2 points are converted into the common Point type, so the logger receives one
        // type for both versions.
        val missionPoint = when (missionWrapper) {
            is MissionV1Wrapper -> missionWrapper.mission.waypoints.getOrNull(missionWaypointIndex)?.point
            is MissionV2Wrapper -> missionWrapper.missionV2.waypoints.getOrNull(missionWaypointIndex)?.point?.let {
                Point(it.longitude, it.latitude, it.altitude)
            }

            null -> null
        }

        // total is the highest mapped mission waypoint index plus one, so a last non-empty entry
        // of [5,6] gives 7. Only when nothing is mapped does it fall back to the sum of all
        // mission sizes.
        val total =
            droneWaypointIndexToMissionWaypointIndex.lastOrNull { it.isNotEmpty() }?.maxOrNull()?.inc() ?: totalWaypointCount(
                missions.map { it.mission })
        currentWaypoint.value = CurrentWaypointState(WaypointIndexes(currentWaypointIndex, total), waypointName, false)

        saveMissionProgress(missions, missionIndex, missionWaypointIndex)

        val missionId = missions.getOrNull(missionIndex)?.id

        flightLogger.logWaypointReached(missionId, waypointName, missionPoint, droneCurrentWaypointIndex)
    }

    private suspend fun saveMissionProgress(
        missions: List<MissionWithId>,
        missionIndex: Int,
        missionWaypointIndex: Int,
    ) {

        val mission = missions[missionIndex].mission
        // The when has no else branch, so it compiles only because these two wrappers cover every
        // MissionWrapper case.
        val lastWaypointIndex = when (mission) {
            is MissionV1Wrapper -> mission.mission.waypoints.lastIndex
            is MissionV2Wrapper -> mission.missionV2.waypoints.lastIndex
        }
        // One-based position of the mission, used only in the log line.
        val missionIndexInfo = missionIndex + 1
        val missionListSize = missions.size
        val missionCompositionIds = missions.map { it.id }

        Timber.d("MissionProgress $missionWaypointIndex/${lastWaypointIndex}, $missionIndexInfo/$missionListSize, $missionCompositionIds")

        // mark mission as finished when the waypoint is the last one
        if (missionWaypointIndex == lastWaypointIndex) {
            setMissionProgress(missions[missionIndex].id, mission.size(), mission.size())
            return
        }

        setMissionProgress(missions[missionIndex].id, missionWaypointIndex, mission.size())
    }

    protected suspend fun setMissionProgress(
        id: String,
        current: Int?,
        total: Int?,
        noUnexpectedFinish: Boolean = false,
    ) {
        // This mode ignores current and total. It reloads the mission and records its full size as
        // both values. It does nothing if the repository returns no mission for the id.
        if (noUnexpectedFinish) {
            missionRepository.getMissions(listOf(id)).firstOrNull()?.mission?.size()?.let {
                flightLogger.logMissionNoUnexpectedFinish(id)
                flightLogger.logMissionProgress(id, it, it)

                missionRepository.setMissionProgressIfGreater(id, it, it)
            }
        } else if (current != null && total != null) {
            flightLogger.logMissionProgress(id, current, total)
            missionRepository.setMissionProgressIfGreater(id, current, total)
        }

        // The finished flag is raised only for the last mission, when it is reported with current
        // equal to total or forced complete. copy leaves a null state null.
        if (id == lastMissionId && (current == total || noUnexpectedFinish)) {
            currentWaypoint.value = currentWaypoint.value?.copy(finished = true)
        }
    }

    /**
     * Get current mission index
     */
    private fun getCurrentWaypointIndexes(
        missions: List<MissionWrapper>,
        waypointIndex: Int,
    ): Pair<Int?, Int> {

        // Walks the missions subtracting sizes: for sizes [3,4] and index 5, 5 is not below 3 so
        // remainder becomes 2, and 4 > 2 returns (1, 2).
        var remainder = waypointIndex

        missions.forEachIndexed { i, mission ->
            if (mission.size() > remainder) {
                return i to remainder
            }
            remainder -= mission.size()
        }
        // Past the end, the last mission is returned with the leftover: index 9 with sizes [3,4]
        // gives (1, 2). An empty list gives (null, index).
        return (missions.lastIndex.takeIf { it >= 0 }) to remainder
    }

    private fun totalWaypointCount(
        missions: List<MissionWrapper>,
    ): Int = missions.sumOf { it.size() }

    /**
     * Clears the indexes but keeps the previous waypoint name, so the last known name stays
     * visible.
     */
    private fun unsetCurrentWaypoint() {
        val lastWaypointName = currentWaypoint.value?.lastWaypointName ?: "UNKNOWN"

        currentWaypoint.value =
            CurrentWaypointState(null, lastWaypointName, false)
    }

    protected abstract suspend fun startMissionListening()
    protected abstract suspend fun startTrackingWaypoint(
        missions: List<MissionWithId>,
        droneWaypointIndexToMissionWaypointIndex: List<List<Int>>,
    )

    protected abstract suspend fun startTrackingFlightMode()

    fun stopFlightModeTrackingJob() {
        flightModeTrackingJob?.cancel()
        flightModeTrackingJob = null
    }

    /**
     * coroutineScope suspends until the launched child ends, so this call lasts as long as
     * flight-mode tracking. The job belongs to the caller's scope, not the application scope.
     * Cancelling it through stopFlightModeTrackingJob lets this call return.
     */
    suspend fun startFlightModeTrackingJob() {
        coroutineScope {
            flightModeTrackingJob?.cancel()
            flightModeTrackingJob = launch {
                startTrackingFlightMode()
            }
        }
    }

    /**
     * Each call replaces the stored job handles without cancelling jobs started earlier, and
     * flight-mode tracking is started separately.
     */
    open fun startFlightTracking(
        missions: List<MissionWithId>,
        missionItemRangeToWaypointIndex: List<List<Int>>,
    ) {
        lastMissionId = missions.lastOrNull()?.id

        // Marks the pre-mission phase: no indexes yet and a placeholder name.
        currentWaypoint.value = CurrentWaypointState(null, "before mission", false)

        missionListeningJob = applicationCoroutineScope.launch {
            startMissionListening()
        }
        waypointTrackingJob = applicationCoroutineScope.launch {
            startTrackingWaypoint(
                missions,
                missionItemRangeToWaypointIndex
            )
        }
        // When the drone reports the mission finished, the indexes are cleared and the finished
        // flag keeps whatever value progress gave it. Then the subclass hook runs.
        missionFinishedJob = applicationCoroutineScope.launch {
            droneMissionManager.waitUntilMissionFinished()

            Timber.d("Stopping Flight tracking")

            // don't set the "finished" flag
            currentWaypoint.value = currentWaypoint.value?.copy(indexes = null, lastWaypointName = "after mission")
            onMissionFinished()
        }
    }

    protected open suspend fun onMissionFinished() {
        // noop
    }

    /**
     * Cancels only the three jobs started by startFlightTracking; flight-mode tracking has its own
     * stop method.
     */
    open fun stopFlightTracking() {
        missionListeningJob?.cancel()
        missionListeningJob = null
        waypointTrackingJob?.cancel()
        waypointTrackingJob = null
        missionFinishedJob?.cancel()
        missionFinishedJob = null
    }
}
