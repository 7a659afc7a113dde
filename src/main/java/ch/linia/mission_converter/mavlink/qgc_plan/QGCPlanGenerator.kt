/*
 * Assembles a complete QGC plan from an ordered list of missions and connecting coordinate paths.
 * generateMission appends an optional takeoff, a ground-speed item, the path from calibration,
 * each entry of missions, then the path after the last mission, asking the growing item list for
 * each next jump id. Mission entries go to the v1 or v2 generator by wrapper type, and their
 * per-waypoint items are both appended and recorded in the returned mapping. The list gets a
 * closing delay when it does not end in a navigation command, then is wrapped into Mission and
 * Plan.
 */
package ch.linia.mission_converter.mavlink.qgc_plan

import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.Mission
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionConfig
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.Plan
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.utils.nextDoJumpIdWithFallback
import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.common.Waypoint
import ch.linia.mission_converter.mission_model.v2.calibrate
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

/**
 * Fallback id passed to every id request in this file.
 */
private const val JUMP_ID_START = 1

/**
 * Both item generators default to instances built from the same missionConfig, but other instances
 * can be passed in.
 */
class QGCPlanGenerator(
    private val missionConfig: MissionConfig,
    private val missionItemGeneratorV1: MissionItemGeneratorV1 = MissionItemGeneratorV1(missionConfig),
    private val missionItemGeneratorV2: MissionItemGeneratorV2 = MissionItemGeneratorV2(missionConfig),
) {

    /**
     * Pairs the plan with the items each mission waypoint produced, in mission order; coordinate
     * paths have no entries.
     */
    data class AnnotatedPlan(
        val plan: Plan,
        val waypointToMissionItemMapping:  LinkedHashMap<Waypoint, List<MissionItem>>
    )

    fun generateMission(
        missions: List<PathWith>,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
    ): AnnotatedPlan {
        val missionItems = mutableListOf<MissionItem>()
        val waypointToMissionItemMapping = linkedMapOf<Waypoint, List<MissionItem>>()

        /**
         * Takeoff, when configured, is the first item and the ground-speed item follows it, so
         * speed is set before any path or mission item.
         */
        if (missionConfig.launchFromGround) {
            addTakeoff(missionItems)
        }
        setGroundSpeed(missionItems, missionConfig.maxSpeed)
        missionItems.addAll(
            waypointItemsFromCoordinates(
                pathToFirstMissionFromCalibration,
                missionItems.nextDoJumpIdWithFallback(JUMP_ID_START)
            )
        )

        missions.forEach { pathOrMission ->
            when (pathOrMission) {
                is PathWith.Mission -> {
                    // Both branches return a waypoint-to-items map; also copies it into the result
                    // mapping, then its values are flattened in waypoint order onto missionItems,
                    // with ids starting from the list as it stands before this mission.
                    when (pathOrMission.mission.mission) {
                        is MissionV1Wrapper -> missionItemGeneratorV1.generateMissionItems(
                            missionItems.nextDoJumpIdWithFallback(
                                JUMP_ID_START
                            ), pathOrMission.mission.mission
                        )

                        is MissionV2Wrapper -> missionItemGeneratorV2.generateMissionItems(
                            missionItems.nextDoJumpIdWithFallback(
                                JUMP_ID_START
                            ), pathOrMission.mission.mission
                        )
                    }.also(waypointToMissionItemMapping::putAll)
                        .values.flatten().forEach(missionItems::add)
                }

                is CoordinateList -> {
                    // Coordinate segments add path-following items only and leave the mapping
                    // untouched.
                    val nextDoJumpId = missionItems.nextDoJumpIdWithFallback(JUMP_ID_START)
                    missionItems.addAll(
                        waypointItemsFromCoordinates(
                            pathOrMission.coordinates.first,
                            nextDoJumpId
                        )
                    )
                }
            }
        }

        missionItems.addAll(
            waypointItemsFromCoordinates(
                pathFromLastMission,
                missionItems.nextDoJumpIdWithFallback(JUMP_ID_START)
            )
        )

        /**
         * An empty list also gets the delay, since endsWithNavCommand returns false for it.
         * Example: a last item with command 95 skips the delay, one with command 96 gets a delay
         * of 1.0 appended.
         */
        if (!endsWithNavCommand(missionItems)) {
            missionItems.add(
                MissionItem.delay(
                    jumpId = missionItems.nextDoJumpIdWithFallback(JUMP_ID_START),
                    duration = 1.0
                )
            )
        }

        /**
         * Cruise and hover speed both use maxSpeed, the same value as the opening ground-speed
         * item.
         */
        val mission = Mission(
            plannedHomePosition = listOf(
                47.480195,
                8.30937,
                390.0
            ), // TODO: take drone software home position into account
            firmwareType = missionConfig.droneSoftware.firmwareType,
            globalPlanAltitudeMode = 1,
            items = missionItems,
            cruiseSpeed = missionConfig.maxSpeed,
            hoverSpeed = missionConfig.maxSpeed,
        )

        return AnnotatedPlan(
            plan = Plan(mission = mission),
            waypointToMissionItemMapping = waypointToMissionItemMapping
        )
    }

    /**
     * Calibrates each coordinate with the configured offset before building path-following items
     * that start at jumpId; an empty path reaches followPath as an empty list.
     */
    private fun waypointItemsFromCoordinates(
        path: List<GpsCoordinate>,
        jumpId: Int
    ): List<MissionItem> {
        val gpsCoordinates = path.map { coordinate -> coordinate.calibrate(missionConfig.calibrationOffset) }
        return MissionItem.followPath(jumpId, gpsCoordinates, missionConfig.droneSoftware)
    }

    /**
     * Only the last item's command is checked; earlier non-navigation items do not matter.
     */
    fun endsWithNavCommand(items: List<MissionItem>): Boolean {
        if (items.isEmpty()) {
            return false
        }
        // MAVLink commands up to 95 are navigation commands
        return items.last().command <= 95
    }

    private fun addTakeoff(missionItems: MutableList<MissionItem>) {
        missionItems.add(MissionItem.takeOff(jumpId = missionItems.nextDoJumpIdWithFallback(JUMP_ID_START)))
    }

    /**
     * Unlike the per-waypoint speed items in MissionItemGeneratorV2, this call passes no
     * maxSpeedMs.
     */
    private fun setGroundSpeed(missionItems: MutableList<MissionItem>, speedMs: Double) {
        missionItems.add(
            MissionItem.setGroundSpeed(
                jumpId = missionItems.nextDoJumpIdWithFallback(JUMP_ID_START),
                speedMs = speedMs
            )
        )
    }
}
