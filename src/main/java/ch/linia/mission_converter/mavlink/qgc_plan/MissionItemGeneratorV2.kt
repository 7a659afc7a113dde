/*
 * Turns a v2 mission into MAVLink mission items grouped per waypoint. generateMissionItems walks
 * the waypoints in order and calls waypointToMissionItems for each one, passing the previous
 * waypoint so speed and heading changes are emitted only when they differ. Each waypoint yields an
 * optional ground-speed item, navigation items from getNavigationMissionItems, then one block per
 * image from imageToMissionItems, which withLinedUpDroneAndGimbalToRoi wraps in optional drone
 * turns and a region-of-interest setup. Jump ids are requested from the list built so far, with
 * the caller's start id as fallback, and every location is shifted by the configured calibration
 * offset.
 */
package ch.linia.mission_converter.mavlink.qgc_plan

import ch.linia.mission_converter.angularDifference
import ch.linia.mission_converter.headingsEqual
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MavLinkDroneSoftware
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionConfig
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.utils.nextDoJumpIdWithFallback
import ch.linia.mission_converter.mission_model.common.CalibrationOffset
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.Waypoint
import ch.linia.mission_converter.mission_model.v2.WaypointV2
import ch.linia.mission_converter.mission_model.v2.calibrate
import ch.linia.mission_converter.mission_model.v2.getCappedWaypointSpeedOrDefaultToMaxSpeed
import ch.linia.mission_converter.mission_model.v2.isPassThrough
import ch.linia.mission_converter.shouldPointCameraInFlightDirection
import ch.linia.power.publicrestapi.jvm.android.model.Image

class MissionItemGeneratorV2(private val missionConfig: MissionConfig) {

    /**
     * Custom getters read missionConfig on each access instead of copying the values at
     * construction.
     */
    private val calibrationOffset: CalibrationOffset
        get() = missionConfig.calibrationOffset

    private val droneSoftware: MavLinkDroneSoftware
        get() = missionConfig.droneSoftware

    fun generateMissionItems(
        startDoJumpId: Int,
        missionWrapper: MissionV2Wrapper,
    ): LinkedHashMap<Waypoint, List<MissionItem>> {
        // Checked once per mission and reused for every image of every waypoint in it.
        val hasPhaseOne = missionWrapper.hasPhaseOneP3Camera()
        val mission = missionWrapper.missionV2

        // An empty waypoint list returns an empty map, so the caller gets no items and no mapping
        // entries for this mission.
        if (mission.waypoints.isEmpty()) {
            return linkedMapOf()
        }

        val mapping = linkedMapOf<Waypoint, List<MissionItem>>()
        // Null for the first waypoint, so the callees compare against no previous speed, heading
        // or location there.
        var previousWaypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint? = null

        mission.waypoints.forEach { waypoint ->
            val waypointItems = waypointToMissionItems(
                startDoJumpId = mapping.nextDoJumpIdWithFallback(startDoJumpId),
                waypoint = waypoint,
                previousWaypoint = previousWaypoint,
                hasPhaseOneCamera = hasPhaseOne,
            )
            // LinkedHashMap keeps waypoint order, which the caller relies on when flattening the
            // values into one item list; a key equal to an earlier one replaces that entry's items
            // but keeps its earlier position.
            mapping[WaypointV2(waypoint)] = waypointItems
            previousWaypoint = waypoint
        }

        return mapping
    }

    /**
     * Builds one waypoint's items in a fixed order: speed change, navigation, then each image's
     * block, with every sub-step taking its start id from the items collected so far.
     */
    fun waypointToMissionItems(
        startDoJumpId: Int,
        waypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint,
        previousWaypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint?,
        hasPhaseOneCamera: Boolean,
    ): List<MissionItem> {
        val items = mutableListOf<MissionItem>()
        val waypointSpeed = waypoint.getCappedWaypointSpeedOrDefaultToMaxSpeed(missionConfig.maxSpeed)

        // A speed item is added only when the speed differs from the previous waypoint's; for the
        // first waypoint the extension runs on null, and its result there decides whether a speed
        // item appears. Example: previous 5.0 and current 5.0 add nothing, previous 5.0 and
        // current 3.0 add one item with speedMs 3.0.
        if (waypointSpeed != previousWaypoint.getCappedWaypointSpeedOrDefaultToMaxSpeed(missionConfig.maxSpeed)) {
            items.add(
                MissionItem.setGroundSpeed(
                    jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                    speedMs = waypointSpeed,
                    maxSpeedMs = missionConfig.maxSpeed,
                )
            )
        }

        items.addAll(
            getNavigationMissionItems(
                startDoJumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                waypoint = waypoint,
                previousWaypoint = previousWaypoint,
            )
        )

        // Images are handled in list order, each block appended after the navigation items and
        // after the blocks of earlier images.
        waypoint.images.forEach { image ->
            items.addAll(
                imageToMissionItems(items.nextDoJumpIdWithFallback(startDoJumpId), waypoint, image, hasPhaseOneCamera)
            )
        }

        return items
    }

    /**
     * Builds the camera actions for one image; withLinedUpDroneAndGimbalToRoi runs the lambda
     * after its turn and ROI items and hands it the id to continue from.
     */
    fun imageToMissionItems(
        startDoJumpId: Int,
        currentWaypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint,
        image: Image,
        hasPhaseOneCamera: Boolean,
    ): List<MissionItem> {
        return withLinedUpDroneAndGimbalToRoi(startDoJumpId, currentWaypoint, image) { doId ->
            val items = mutableListOf<MissionItem>()

            // Zoom, focus, camera configuration, delay, photo and delay are appended in this
            // order, each asking the local list for its id with doId as fallback.
            if (missionConfig.enableMissionZoom) {
                items.add(
                    MissionItem.setCameraFocalLength(
                        items.nextDoJumpIdWithFallback(doId),
                        image.zoom
                    )
                )
            }

            // The 3D distance between the calibrated waypoint and subject is computed even when
            // neither the focus item nor the Phase One item uses it; both use the same value.
            val calibratedSubjectLocation = image.subjectLocation.calibrate(calibrationOffset)
            val distance = currentWaypoint.point.calibrate(calibrationOffset).calculate3dDistanceTo(calibratedSubjectLocation)

            if (missionConfig.enableFocusPoint) {
                items.add(
                    MissionItem.setCameraFocusDistance(
                        items.nextDoJumpIdWithFallback(doId),
                        distance
                    )
                )
            }

            if (hasPhaseOneCamera) {
                items.add(
                    MissionItem.configurePhaseOneCamera(
                        items.nextDoJumpIdWithFallback(doId),
                        distance
                    )
                )
            }

            // The two configured delays frame the photo command, one before it and one after.
            items.add(MissionItem.delay(items.nextDoJumpIdWithFallback(doId), missionConfig.delayBeforePhoto))
            items.add(MissionItem.takePhoto(items.nextDoJumpIdWithFallback(doId)))
            items.add(MissionItem.delay(items.nextDoJumpIdWithFallback(doId), missionConfig.delayAfterPhoto))

            items
        }
    }

    /**
     * Aims at the image subject, runs actions, then undoes any drone turn. When the heading gap
     * exceeds gimbalYawRange the drone turns to the image heading first and back to the waypoint
     * heading last; otherwise only the ROI items and the actions are emitted.
     */
    private fun withLinedUpDroneAndGimbalToRoi(
        doId: Int,
        waypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint,
        image: Image,
        actions: (doId: Int) -> List<MissionItem>,
    ): List<MissionItem> {

        val items = mutableListOf<MissionItem>()
        val calibratedDrone = waypoint.point.calibrate(calibrationOffset)
        val calibratedROI = image.subjectLocation.calibrate(calibrationOffset)
        val waypointHeading = waypoint.parameters.heading
        // An explicit image yaw is used as is; without one the heading is the yaw from the
        // calibrated drone position to the calibrated subject.
        val imageHeading = image.yaw ?: calibratedDrone.calculateYawHeadingTo(calibratedROI)

        // Heading handed to setRoi as droneHeading; it starts at the waypoint heading and changes
        // only once a turn has been emitted.
        var currentDronePointer = waypointHeading
        // The drone has to turn when the gimbal alone cannot reach the target yaw
        val needsYawRotation = angularDifference(waypointHeading, imageHeading) > missionConfig.gimbalYawRange

        // Example: with waypoint heading 10, image heading 150, gimbalYawRange 90 and
        // angularDifference giving 140, a turn is emitted and setRoi gets droneHeading 150; with
        // image heading 60 and a difference of 50 no turn is added and droneHeading stays 10.
        if (needsYawRotation) {
            println("Warning: Drone needs to be rotated to point to the ROI for image ${image.imageName} at waypoint $doId from heading $waypointHeading to target yaw $imageHeading")
            items.addAll(
                MissionItem.yawRotation(
                    jumpId = items.nextDoJumpIdWithFallback(doId),
                    targetHeading = imageHeading,
                    droneSoftware = droneSoftware,
                    rotationSpeed = missionConfig.rotationSpeed,
                    rotationPoint = calibratedDrone,
                    currentHeading = waypointHeading,
                )
            )
            currentDronePointer = imageHeading
        }

        // setRoi receives both the drone heading after any turn and the image heading as
        // yawOverride, along with the RTK and relative-gimbal flags from the config.
        items.addAll(
            MissionItem.setRoi(
                jumpId = items.nextDoJumpIdWithFallback(doId),
                waypoint = calibratedDrone,
                roiPoint = calibratedROI,
                droneHeading = currentDronePointer,
                droneSoftware = droneSoftware,
                yawOverride = imageHeading,
                useRtk = missionConfig.usesRtk,
                useRelativeGimbalAdjustments = missionConfig.useRelativeGimbalAdjustments,
            )
        )

        // The action ids continue after the turn and ROI items already in the list.
        items.addAll(actions(items.nextDoJumpIdWithFallback(doId)))

        // Only read by the return turn below, as the heading it starts from.
        currentDronePointer = imageHeading

        // Turns back to the waypoint's own heading, the value that the next image's check and the
        // next waypoint's navigation step both start from.
        if (needsYawRotation) {
            items.addAll(
                MissionItem.yawRotation(
                    jumpId = items.nextDoJumpIdWithFallback(doId),
                    targetHeading = waypoint.parameters.heading,
                    droneSoftware = droneSoftware,
                    rotationSpeed = missionConfig.rotationSpeed,
                    rotationPoint = calibratedDrone,
                    currentHeading = currentDronePointer,
                )
            )
        }

        return items
    }

    /**
     * Produces the items that move the drone to this waypoint: optional gimbal alignment with the
     * flight direction, then either a single navigation item or rotate-and-navigate items, chosen
     * by comparing headings with the previous waypoint.
     */
    private fun getNavigationMissionItems(
        startDoJumpId: Int,
        waypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint,
        previousWaypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint?,
    ): List<MissionItem> {
        val items = mutableListOf<MissionItem>()
        val previousWaypointHeading = previousWaypoint?.parameters?.heading
        // Previous heading and location stay null for the first waypoint and are passed to the
        // helpers as null.
        val previousWaypointLocation = previousWaypoint?.point?.calibrate(missionConfig.calibrationOffset)
        val waypointHeading = waypoint.parameters.heading
        val waypointLocation = waypoint.point.calibrate(missionConfig.calibrationOffset)

        // The gimbal items aim from the previous calibrated location toward this one, with the
        // previous heading given as the current drone heading.
        if (shouldPointCameraInFlightDirection(previousWaypointLocation, waypointLocation)) {
            items.addAll(
                MissionItem.pointGimbalInFlightDirectionOfFlight(
                    jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                    nextWaypoint = waypointLocation,
                    useRelativeGimbalAdjustments = missionConfig.useRelativeGimbalAdjustments,
                    currentWaypoint = previousWaypointLocation,
                    currentHeading = previousWaypointHeading,
                    droneSoftware = missionConfig.droneSoftware,
                )
            )
        }

        // Equal headings need no rotation, so a single navigation item is added with the heading
        // as px4Heading; for the first waypoint headingsEqual receives a null previous heading.
        if (headingsEqual(previousWaypointHeading, waypointHeading)) {
            items.add(
                MissionItem.navigateToWaypoint(
                    jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                    point = waypointLocation,
                    droneSoftware = missionConfig.droneSoftware,
                    px4Heading = waypointHeading,
                    passThrough = waypoint.isPassThrough(),
                )
            )
        } else {
            // Differing headings add rotate-and-navigate items, which receive both headings and
            // the configured rotation speed.
            items.addAll(
                MissionItem.rotateAndNavigateToWaypoint(
                    jumpId = items.nextDoJumpIdWithFallback(startDoJumpId),
                    point = waypointLocation,
                    targetHeading = waypointHeading,
                    currentHeading = previousWaypointHeading,
                    droneSoftware = missionConfig.droneSoftware,
                    rotationSpeed = missionConfig.rotationSpeed,
                    passThrough = waypoint.isPassThrough(),
                )
            )
        }

        return items
    }
}
