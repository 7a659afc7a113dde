/*
 * Combines flight mode, route and start flags, mission progress and upload state into one
 * MissionStatus snapshot.
 */
package ch.linia.liniaair.drone.droneMissionManager

import io.belvavik.mission_raw.MissionRaw
import io.belvavik.telemetry.Telemetry

internal class MissionStatusCombiner {
    operator fun invoke(
        flightMode: Telemetry.FlightMode,
        inMissionFromRoute: Boolean,
        startMission: Boolean,
        missionProgress: MissionRaw.MissionProgress?,
        missionUploadState: DroneMissionManagerMAVLink.MissionUploadState
    ): DroneMissionManagerMAVLink.MissionStatus {
        // In-mission is true only in MISSION flight mode; when progress is null, both current and
        // total become null.
        return DroneMissionManagerMAVLink.MissionStatus(
            flightMode == Telemetry.FlightMode.MISSION,
            inMissionFromRoute,
            startMission,
            missionProgress?.current,
            missionProgress?.total,
            missionUploadState
        )
    }
}
