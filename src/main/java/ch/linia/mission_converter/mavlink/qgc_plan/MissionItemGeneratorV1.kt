/*
 * Turns a v1 mission into MAVLink mission items, grouped per waypoint in mission order.
 * generateMissionItems walks the waypoints in sequence and hands each one its predecessor.
 * waypointToMissionItems then builds a waypoint's list in a fixed order: an optional ground-speed
 * change, the navigation items, the items for the waypoint's actions, and finally the start or
 * stop of distance-based photo triggering. Every helper takes a starting jump id and numbers its
 * own items through nextDoJumpIdWithFallback, called on the items collected so far. That is why
 * each sub-list is requested only after the earlier ones have been appended. makeActionList keeps
 * local heading, gimbal, zoom and focus state, so a repeated identical action adds no item.
 */
package ch.linia.mission_converter.mavlink.qgc_plan

import ch.linia.mission_converter.headingsEqual
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionConfig
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.configurePhaseOneCamera
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.delay
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.navigateToWaypoint
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.pointGimbalInFlightDirectionOfFlight
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.rotateAndNavigateToWaypoint
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraFocalLength
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraFocusDistance
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraGimbal
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraGimbalRelativeToDrone
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraMode
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setCameraTriggerDistance
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.setGroundSpeed
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.stopCameraTriggerDistance
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.takePhoto
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem.Companion.yawRotation
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.utils.nextDoJumpIdWithFallback
import ch.linia.mission_converter.mission_model.common.CalibratedPoint
import ch.linia.mission_converter.mission_model.common.ImageInfo
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.Waypoint
import ch.linia.mission_converter.mission_model.common.getCappedWaypointSpeedOrDefaultToMaxSpeed
import ch.linia.mission_converter.mission_model.v1.Action
import ch.linia.mission_converter.mission_model.v1.Waypoint as WaypointV1
import ch.linia.mission_converter.shouldPointCameraInFlightDirection

/**
 * The MissionConfig supplies the max speed, calibration offset, drone software, rotation speed,
 * photo delays and the zoom, focus and relative-gimbal flags that steer every branch below.
 */
class MissionItemGeneratorV1(private val missionConfig: MissionConfig) {
    fun generateMissionItems(
        startDoJumpId: Int,
        missionWrapper: MissionV1Wrapper,
    ): LinkedHashMap<Waypoint, List<MissionItem>> {
        val mission = missionWrapper.mission
        // A mission without waypoints yields an empty map, and no jump ids are consumed.
        if (mission.waypoints.isEmpty()) return linkedMapOf()

        var lastWaypoint: WaypointV1? = null
        var waypointToItems = linkedMapOf<Waypoint, List<MissionItem>>()
        // Computed once and reused for every waypoint, since the camera type does not change
        // within a mission.
        val hasPhaseOneP3Camera = missionWrapper.hasPhaseOneP3Camera()

        // The starting id for each waypoint comes from the map built so far, with startDoJumpId as
        // the fallback, so numbering carries on across waypoints.
        mission.waypoints.forEach { waypoint ->
            waypointToItems[waypoint] = waypointToMissionItems(
                waypointToItems.nextDoJumpIdWithFallback(startDoJumpId),
                waypoint,
                hasPhaseOneP3Camera,
                lastWaypoint,
            )
            // Updated only after the waypoint's items are built, so the first waypoint sees null
            // and each later one sees its direct predecessor.
            lastWaypoint = waypoint
        }

        return waypointToItems
    }

    /**
     * Builds one waypoint's items. The result depends on the previous waypoint through its speed,
     * its body heading after actions, its position and whether it had interval shooting enabled.
     */
    fun waypointToMissionItems(
        startDoJumpId: Int,
        waypoint: WaypointV1,
        isPhaseOneCamera: Boolean,
        previousWaypoint: WaypointV1?,
    ): List<MissionItem> {
        val items = mutableListOf<MissionItem>()

        val waypointSpeedOrMax = waypoint.getCappedWaypointSpeedOrDefaultToMaxSpeed(
            maxSpeed = missionConfig.maxSpeed
        )
        val previousWaypointSpeedOrMax =
            previousWaypoint.getCappedWaypointSpeedOrDefaultToMaxSpeed(
                maxSpeed = missionConfig.maxSpeed
            )

        // A ground-speed item is added only when the capped speed changes between waypoints. For
        // example, a predecessor at 5 m/s and this waypoint at 5 m/s emit nothing, while 5 then 8
        // emits a set-speed item for 8.
        if (previousWaypointSpeedOrMax != waypointSpeedOrMax)
            items += setGroundSpeed(
                jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                speedMs = waypointSpeedOrMax,
                maxSpeedMs = missionConfig.maxSpeed
            )

        // Pointing the gimbal in the flight direction is suppressed while distance-interval
        // shooting is set on this waypoint.
        items += getNavigationMissionItems(
            startDoJumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
            waypoint = waypoint,
            previousWaypoint = previousWaypoint,
            pointGimbalTowardsNextWaypoint = !waypoint.hasShootPhotoDistanceAtInterval
        )
        items += makeActionList(
            startDoJumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
            waypoint = waypoint,
            isPhaseOneCamera = isPhaseOneCamera,
        )

        // Distance triggering starts only after navigation and actions, so it begins once the
        // drone has left for the next leg.
        if (waypoint.hasShootPhotoDistanceAtInterval) {
            items += setCameraTriggerDistance(
                jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                distance = waypoint.parameters.shootPhotoDistanceInterval,
            )
        }

        // The stop item is emitted only on the on-to-off transition. A missing predecessor counts
        // as off through the elvis default, so the first waypoint never emits a stop.
        if ((previousWaypoint?.hasShootPhotoDistanceAtInterval ?: false) &&
            !waypoint.hasShootPhotoDistanceAtInterval
        ) {
            items += stopCameraTriggerDistance(
                items.nextDoJumpIdWithFallback(startDoJumpId)
            )
        }

        return items
    }

    /**
     * Builds the flight to the waypoint: an optional gimbal aim along the leg, then either a plain
     * navigate or a rotate-and-navigate, chosen by comparing the predecessor's final body heading
     * with this waypoint's heading.
     */
    private fun getNavigationMissionItems(
        startDoJumpId: Int,
        waypoint: WaypointV1,
        previousWaypoint: WaypointV1?,
        pointGimbalTowardsNextWaypoint: Boolean,
    ): List<MissionItem> {
        val missions = mutableListOf<MissionItem>()

        // Heading represents the orientation of the drone body.
        var previousHeading: Double? = previousWaypoint?.bodyHeadingAfterActions()
        // Both points are shifted by the configured calibration offset before use. On the first
        // waypoint previousPoint and previousHeading are null and are passed on as null.
        val previousPoint: CalibratedPoint? =
            previousWaypoint?.point?.calibrated(missionConfig.calibrationOffset)

        val waypointHeading = waypoint.parameters.heading
        val currentPoint = waypoint.point.calibrated(missionConfig.calibrationOffset)

        if (pointGimbalTowardsNextWaypoint &&
            shouldPointCameraInFlightDirection(
                coordinateA = previousPoint,
                coordinateB = currentPoint,
            )
        ) {
            missions += pointGimbalInFlightDirectionOfFlight(
                jumpId = missions.nextDoJumpIdWithFallback(startDoJumpId),
                nextWaypoint = currentPoint,
                useRelativeGimbalAdjustments = missionConfig.useRelativeGimbalAdjustments,
                currentWaypoint = previousPoint,
                currentHeading = previousHeading,
                droneSoftware = missionConfig.droneSoftware,
            )
        }

        // The heading compared is the one the drone ends with after the previous waypoint's
        // Heading actions, not the previous waypoint's parameter heading, because those actions
        // already rotated the body.
        if (previousHeading.headingsEqual(waypointHeading)) {
            missions += navigateToWaypoint(
                jumpId = missions.nextDoJumpIdWithFallback(startDoJumpId),
                point = currentPoint,
                droneSoftware = missionConfig.droneSoftware,
                px4Heading = waypointHeading,
                passThrough = waypoint.isPassThrough(),
            )
            return missions
        }

        // Only reached when the headings differ, so the rotation is generated from the known
        // current heading to the target heading.
        missions += rotateAndNavigateToWaypoint(
            jumpId = missions.nextDoJumpIdWithFallback(startDoJumpId),
            point = currentPoint,
            targetHeading = waypointHeading,
            currentHeading = previousHeading,
            droneSoftware = missionConfig.droneSoftware,
            rotationSpeed = missionConfig.rotationSpeed,
            passThrough = waypoint.isPassThrough(),
        )
        return missions
    }

    /**
     * Replays the Heading actions in order, starting from the parameter heading. For example,
     * heading 90 with actions Heading(180) and Heading(270) gives 270. This mirrors the
     * body-heading tracking done in makeActionList.
     */
    private fun WaypointV1.bodyHeadingAfterActions(): Double {
        var headingAfterActions = parameters.heading
        actions.forEach { action ->
            if (action is Action.Heading && !headingAfterActions.headingsEqual(action.heading)) {
                headingAfterActions = action.heading
            }
        }
        return headingAfterActions
    }

    /**
     * Converts the waypoint's actions into items in their list order. Body heading starts at the
     * waypoint's parameter heading, and gimbal, zoom and focus start as unknown (null). Because of
     * this, the first zoom, CameraControl pitch or focus action always emits an item.
     */
    private fun makeActionList(
        startDoJumpId: Int,
        waypoint: WaypointV1,
        isPhaseOneCamera: Boolean,
    ): List<MissionItem> {
        var currentBodyHeading: Double = waypoint.parameters.heading
        var currentGimbalPitch: Double? = null
        var currentZoomLength: Double? = null
        var currentGimbalYaw: Double? = null
        var currentFocusDistance: Double? = null

        val items = mutableListOf<MissionItem>()

        waypoint.actions.forEach { action ->
            when (action) {
                is Action.CameraZoom -> {
                    // With mission zoom disabled, the action is skipped entirely and the tracked
                    // zoom stays null.
                    if (!missionConfig.enableMissionZoom) return@forEach

                    if (currentZoomLength != action.zoomLength) {
                        items += setCameraFocalLength(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            focalLength = action.zoomLength
                        )
                        currentZoomLength = action.zoomLength
                    }
                }

                is Action.Heading -> {
                    // A yaw is emitted only when the heading actually changes, and the rotation
                    // happens around the waypoint's calibrated position.
                    if (!currentBodyHeading.headingsEqual(action.heading)) {
                        items += yawRotation(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            targetHeading = action.heading,
                            droneSoftware = missionConfig.droneSoftware,
                            rotationSpeed = missionConfig.rotationSpeed,
                            rotationPoint = waypoint.point.calibrated(
                                missionConfig.calibrationOffset
                            ),
                            currentHeading = currentBodyHeading,
                        )
                        // Tracking the new heading lets later gimbal adjustments compute relative
                        // yaw from the drone's current orientation.
                        currentBodyHeading = action.heading
                    }
                }

                is Action.CameraControl -> {
                    // CameraControl changes only the pitch. Its yaw is the last commanded gimbal
                    // yaw, or the body heading if no GimbalControl has set one yet.
                    if (currentGimbalPitch != action.pitch) {
                        items += gimbalAdjustment(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            pitch = action.pitch,
                            earthYaw = currentGimbalYaw ?: currentBodyHeading,
                            bodyHeading = currentBodyHeading,
                        )
                        currentGimbalPitch = action.pitch
                    }
                }

                is Action.GimbalControl -> {
                    val hasSameHeading = currentGimbalYaw.headingsEqual(action.yaw)
                    val hasSamePitch = currentGimbalPitch.headingsEqual(action.pitch)

                    // A GimbalControl emits an item when either its yaw or its pitch differs from
                    // the tracked values, and it then records both.
                    if (!hasSameHeading || !hasSamePitch) {
                        items += gimbalAdjustment(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            pitch = action.pitch,
                            earthYaw = action.yaw,
                            bodyHeading = currentBodyHeading,
                        )
                        currentGimbalYaw = action.yaw
                        currentGimbalPitch = action.pitch
                    }
                }

                is Action.CameraTrigger -> {
                    val image = ImageInfo(action.fileName)
                    // The Phase One setup uses the latest focus distance tracked so far. This is
                    // null if no enabled FocusDistance action came before the trigger.
                    if (isPhaseOneCamera) {
                        items += configurePhaseOneCamera(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            focusDistance = currentFocusDistance,
                        )
                    }
                    // The PX4 camera-mode item goes before the delays so the camera is in mode
                    // before the shot.
                    if (missionConfig.droneSoftware == MavLinkDroneSoftware.PX4) {
                        items += setCameraMode(
                            items.nextDoJumpIdWithFallback(startDoJumpId)
                        )
                    }
                    // Each trigger expands to delay, photo, delay, using the configured before and
                    // after durations.
                    items += delay(
                        jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                        duration = missionConfig.delayBeforePhoto
                    )
                    items += takePhoto(
                        jumpId = items.nextDoJumpIdWithFallback(startDoJumpId)
                    )
                    items += delay(
                        jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                        duration = missionConfig.delayAfterPhoto
                    )
                }

                is Action.Hover -> {
                    items += delay(
                        jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                        duration = action.hoverTime,
                    )
                }

                is Action.FocusDistance -> {
                    // The action value is divided by 100 to get meters, so for example 250 becomes
                    // 2.5 m.
                    val focusDistanceInMeters = action.focusDistance / 100.0

                    // With focus points disabled nothing is emitted and the tracked distance stays
                    // null, which later Phase One setups then receive.
                    if (missionConfig.enableFocusPoint &&
                        currentFocusDistance != focusDistanceInMeters
                    ) {
                        items += setCameraFocusDistance(
                            jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                            focusDistance = focusDistanceInMeters,
                        )
                        currentFocusDistance = focusDistanceInMeters
                    }
                }
            }
        }

        return items
    }

    /**
     * Picks the gimbal command form. The relative form also needs the drone's body heading to turn
     * the earth-frame yaw into a body-relative one, while the absolute form uses the earth yaw
     * directly.
     */
    private fun gimbalAdjustment(
        jumpId: Int,
        pitch: Double,
        earthYaw: Double,
        bodyHeading: Double,
    ): List<MissionItem> {
        return if (missionConfig.useRelativeGimbalAdjustments) {
            setCameraGimbalRelativeToDrone(
                jumpId = jumpId,
                pitch = pitch,
                earthYaw = earthYaw,
                droneHeading = bodyHeading,
                droneSoftware = missionConfig.droneSoftware,
            )
        } else {
            setCameraGimbal(
                jumpId = jumpId,
                pitch = pitch,
                yaw = earthYaw,
                droneSoftware = missionConfig.droneSoftware,
            )
        }
    }
}
