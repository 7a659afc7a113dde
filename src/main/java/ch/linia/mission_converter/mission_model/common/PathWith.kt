/*
 * Gives a path entry that carries a mission its start and end points. Each lookup unwraps the
 * mission into its V1 or V2 form and takes the first or last waypoint. V2 coordinates are
 * converted through GeographyHelper.toPoint. When reverseSpan is set and the mission is a span,
 * the two ends swap places.
 */
package ch.linia.mission_converter.mission_model.common

import ch.linia.mission_converter.GeographyHelper

sealed interface PathWith {
    // With reverseSpan set, span missions are walked from their last waypoint to their first.
    fun firstPoint(reverseSpan: Boolean): Point?

    fun lastPoint(reverseSpan: Boolean): Point?

    data class Mission(val mission: MissionWithId) : PathWith {
        fun hasPhaseOneP3Camera() = mission.mission.hasPhaseOneP3Camera()

        fun isLidarScan() = mission.mission.isLidarScan()

        // Returns null when the mission has no waypoints. A reversed span yields its last waypoint
        // here.
        override fun firstPoint(reverseSpan: Boolean): Point? = when (val missionWrapper = mission.mission) {
            is MissionV1Wrapper -> if (reverseSpan && mission.mission.isSpan) missionWrapper.mission.waypoints.lastOrNull()?.point
            else missionWrapper.mission.waypoints.firstOrNull()?.point

            is MissionV2Wrapper -> if (reverseSpan && mission.mission.isSpan) missionWrapper.missionV2.waypoints.lastOrNull()?.point?.let { GeographyHelper.toPoint(it) }
            else missionWrapper.missionV2.waypoints.firstOrNull()?.point?.let { GeographyHelper.toPoint(it) }
        }

        // Mirrors firstPoint: a reversed span yields its first waypoint as the end.
        override fun lastPoint(reverseSpan: Boolean): Point? = when (val missionWrapper = mission.mission) {
            is MissionV1Wrapper -> if (reverseSpan && mission.mission.isSpan) missionWrapper.mission.waypoints.firstOrNull()?.point
            else missionWrapper.mission.waypoints.lastOrNull()?.point

            is MissionV2Wrapper -> if (reverseSpan && mission.mission.isSpan) missionWrapper.missionV2.waypoints.firstOrNull()?.point?.let { GeographyHelper.toPoint(it) }
            else missionWrapper.missionV2.waypoints.lastOrNull()?.point?.let { GeographyHelper.toPoint(it) }
        }
    }
}
