package ch.linia.mission_converter.dji.wpml.dji

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.HoverAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.isPsdkAction
import ch.linia.mission_converter.mission_model.v1.Waypoint
import kotlin.sequences.SequenceScope
import ch.linia.mission_converter.mission_model.v1.Action as MissionAction

internal suspend fun SequenceScope<Action>.makeActionListMissionV1(
    waypointSetHeading: Double?,
    waypoint: Waypoint,
    actionGroupIndexCounter: ActionGroupFactory,
    lidarScan: ActionGroupFactory.LidarScan?,
    createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex,
    waypointIndex: Int,
) {
    // Action ids run consecutively within this waypoint, and each helper takes the next free id
    // and returns the next free id after its own actions.
    var currentActionIndex = 0
    var waypointSetHeading = waypointSetHeading
    // Stays null until a focus or PSDK camera setup takes an id, and is then handed to every later
    // photo trigger at this waypoint.
    var waypointPsdkInfraredActionId: Int? = null
    // The factory's suspending helpers are extensions on the sequence scope
    with(actionGroupIndexCounter) {
        // New-folder actions can be inserted before any action, depending on its position, so the
        // id counter moves first.
        waypoint.actions.forEachIndexed { actionIndex, action ->
            currentActionIndex = createNewFolderActionsIfNeeded(
                createNewFolder,
                actionIndex,
                currentActionIndex,
            )
            when (action) {
                is MissionAction.Heading -> {
                    val (nextAction, heading) = setHeading(
                        waypointSetHeading,
                        action.heading,
                        currentActionIndex,
                    )
                    currentActionIndex = nextAction
                    waypointSetHeading = heading
                }
                is MissionAction.CameraZoom -> {
                    // For example, a zoomLength of 230 becomes 23.
                    val zoomLength = action.zoomLength / 10
                    val (actionId, info) = zoom(
                        actionGroupIndexCounter.lastZoomLength,
                        zoomLength,
                        currentActionIndex,
                    )
                    currentActionIndex = actionId
                    // Kept on the factory, so the zoom carries over to later waypoints and to the
                    // focus step.
                    actionGroupIndexCounter.lastZoomLength = info
                }
                is MissionAction.FocusDistance -> {
                    // For example, a focusDistance of 1500 becomes 15.
                    val focusDistanceMeandering = action.focusDistance / 100
                    val doFocus = focusDistance(
                        waypointIndex,
                        focusDistanceMeandering,
                        actionGroupIndexCounter.lastZoomLength,
                        currentActionIndex,
                    )
                    // An id is used only when a focus action was actually produced.
                    if (doFocus) {
                        waypointPsdkInfraredActionId = currentActionIndex
                        currentActionIndex++
                    }
                }
                is MissionAction.Hover -> {
                    yield(
                        HoverAction(
                            actionId = currentActionIndex++,
                            hoverTime = action.hoverTime,
                        )
                    )
                }
                is MissionAction.CameraTrigger -> {
                    currentActionIndex = takePhoto(
                        waypointIndex,
                        currentActionIndex,
                        action.fileName,
                        waypointPsdkInfraredActionId,
                    )
                }

                is MissionAction.CameraControl -> {
                    val actions = actionGroupIndexCounter.setupCameraForPicture(
                        action.pitch,
                        currentActionIndex,
                        null,
                        waypointSetHeading,
                    )
                    // The last PSDK action becomes the one that later photo triggers are linked
                    // to.
                    actions.lastOrNull { it.isPsdkAction() }?.let {
                        waypointPsdkInfraredActionId = it.actionId
                    }
                    currentActionIndex += actions.size
                    yieldAll(actions)
                }
                is MissionAction.GimbalControl -> {
                    // Gimbal yaw also updates the tracked heading, so later actions see the new
                    // value.
                    val (nextAction, info) = setHeading(
                        waypointSetHeading,
                        action.yaw,
                        currentActionIndex,
                    )
                    currentActionIndex = nextAction
                    waypointSetHeading = info

                    val actions = actionGroupIndexCounter.setupCameraForPicture(
                        action.pitch,
                        currentActionIndex,
                        null,
                        action.yaw,
                    )
                    actions.lastOrNull { it.isPsdkAction() }?.let {
                        waypointPsdkInfraredActionId = it.actionId
                    }
                    currentActionIndex += actions.size
                    yieldAll(actions)
                }
            }
        }
        // Lidar and empty-waypoint folder handling come after all listed actions, so their ids
        // follow them.
        currentActionIndex = lidarScanActions(
            currentActionIndex,
            lidarScan,
        )
        currentActionIndex = checkNewFolderNoActions(
            waypoint,
            createNewFolder,
            currentActionIndex,
        )
    }
}
