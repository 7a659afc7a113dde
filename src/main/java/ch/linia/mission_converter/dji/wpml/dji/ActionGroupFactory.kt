/*
 * Builds the WPML action groups attached to mission waypoints. It turns each waypoint's images
 * (WaypointV2) or listed actions (v1 Waypoint) into an ordered list of folder, yaw, gimbal, focus,
 * zoom, photo and lidar actions. Action ids inside a group come from an integer counter passed
 * through suspending helpers that yield into a Kotlin sequence and return the next free id, so in
 * the helpers shown the ids run 0, 1, 2… in yield order. Group ids come from the shared
 * actionGroupCounter, which is read when actions are reported and incremented only when a group is
 * returned. Every emitted action is reported to indexedDJIActionConsumer, while metadata and
 * custom ring-value settings go to offlineActionsConsumer keyed by group id, action id and
 * waypoint index.
 */
package ch.linia.mission_converter.dji.wpml.dji

import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.headingsEqual
import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata
import ch.linia.mission_converter.dji.wpml.camera.CameraYawDegreeOfFreedom
import ch.linia.mission_converter.dji.wpml.camera.FocusMode
import ch.linia.mission_converter.dji.wpml.model.actions.CustomRingValueOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.actions.MetadataOfflineAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroup
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroupMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionTrigger
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionTriggerType
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.AircraftPathMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalRotateMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.CustomDirNameAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.DJIMysteryAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.GimbalEvenlyRotateAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.GimbalRotateAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.HoverAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.PhaseOneFocusDistanceAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.PhaseOneGimbalPitchRotateAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.RotateYawAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.TakePhotoAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.ZoomAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.isPsdkAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.lidar.LidarCalibration
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.lidar.RecordLidar
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import ch.linia.mission_converter.mission_model.common.Waypoint
import ch.linia.mission_converter.mission_model.v1.Action as MissionAction
import ch.linia.mission_converter.mission_model.v2.WaypointV2
import ch.linia.mission_converter.mission_model.v2.heading
import ch.linia.power.publicrestapi.jvm.android.model.Image
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

/**
 * Holds the per-mission state: payload and camera flags fixed at construction, the next group id
 * in actionGroupCounter (default 0), and the two consumers that collect side outputs as groups are
 * built. Group ids increase in the order the make… methods are called, and zoom state carries from
 * one call to the next.
 */
class ActionGroupFactory(
    internal val payloadPositionIndex: PayloadPositionIndex,
    private val isPhaseOneP3: Boolean,
    private val indexedDJIActionConsumer: Consumer<IndexedDJIAction>,
    internal val offlineActionsConsumer: Consumer<IOfflineAction>,
    internal var actionGroupCounter: Int = 0,
    private val focusMode: FocusMode = FocusMode.Autofocus,
    private val needsMagicFocusAction: Boolean = false,
) {
    /**
     * Last focal length given to a ZoomAction, truncated to whole units; -1 until the first zoom.
     * It never changes when isPhaseOneP3, and it carries into later waypoints, so a focus lookup
     * can use a zoom set at an earlier waypoint.
     */
    var lastZoomLength: Int = -1
    internal var isFirstRingValueMeasurement = true

    /**
     * @param createNewFolder Create a new photo folder starting with this one (including it)
     * @param skipHoverActions Don't add Hover actions to camera actions
     */
    fun makeActionGroup(
        waypointIndex: Int,
        waypoint: Waypoint,
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        headingBeforeActions: HeadingBeforeActions,
        lidarScan: LidarScan = LidarScan.No,
        skipHoverActions: Boolean = false,
        departureOrientation: CameraOrientation? = null,
        yawDegreeOfFreedom: CameraYawDegreeOfFreedom = CameraYawDegreeOfFreedom.None,
    ): ActionGroup? {
        // v1 waypoints only receive an exact Known heading; Unknown and FollowWayline hints reach
        // the v2 path only. Any other Waypoint type gives no actions and therefore no group.
        val actions = when (waypoint) {
            is ch.linia.mission_converter.mission_model.v1.Waypoint -> {
                val waypointSetHeading = (headingBeforeActions as? HeadingBeforeActions.Known)?.heading
                makeActionListMissionV1(
                    waypointIndex,
                    waypoint,
                    createNewFolder,
                    waypointSetHeading,
                    lidarScan,
                )
            }

            is WaypointV2 -> makeActionListMissionV2(
                waypointIndex,
                waypoint.waypoint,
                createNewFolder,
                headingBeforeActions,
                lidarScan,
                skipHoverActions,
                departureOrientation,
                yawDegreeOfFreedom,
            )

            else -> emptyList()
        }

        // Reported before the group is built, because the reporter reads actionGroupCounter and
        // the id is consumed only by the increment below.
        addActionsToIndexedDJIActionConsumer(actions)

        // An empty list returns null without consuming a group id, so the ids of returned groups
        // stay gapless.
        return if (actions.isEmpty()) {
            null
        } else {
            // A REACH_POINT group covering only this waypoint, with its actions run in SEQUENCE
            // order.
            ActionGroup(
                actionGroupId = actionGroupCounter++,
                actionGroupStartIndex = waypointIndex,
                actionGroupEndIndex = waypointIndex,
                actionGroupMode = ActionGroupMode.SEQUENCE,
                actionTrigger = ActionTrigger(ActionTriggerType.REACH_POINT),
                actions = actions
            )
        }
    }

    /**
     * What is known about the aircraft's heading when a waypoint's actions start; likelyHeading is
     * the best guess, used as a fallback image heading and as the assumed start when choosing a
     * turn direction.
     */
    sealed interface HeadingBeforeActions {
        val likelyHeading: Double?

        data class Known(val heading: Double) : HeadingBeforeActions {
            override val likelyHeading: Double?
                get() = heading
        }

        /**
         * No reliable heading: because lastHeading then starts null, the first image always gets a
         * yaw action when the gimbal cannot yaw, while likelyHeading, if given, still guides the
         * turn direction.
         */
        data class Unknown(
            override val likelyHeading: Double? = null,
        ) : HeadingBeforeActions

        /** The aircraft is assumed to follow [legHeading]. */
        data class FollowWayline(
            val legHeading: Double,
            val previousHeading: Double?,
        ) : HeadingBeforeActions {
            override val likelyHeading: Double?
                get() = legHeading
        }
    }

    /**
     * Gimbal pitch and optional yaw set after a waypoint's images, applied only when the gimbal
     * can yaw; a null heading rotates pitch only.
     */
    data class CameraOrientation(
        val heading: Double?,
        val pitch: Double,
    )

    /**
     * Position of a waypoint within a lidar scan, chosen by the caller; lidarScanActions decides
     * which actions each value adds.
     */
    enum class LidarScan {
        No,
        First,
        MiddleCalibration,
        Last;

        companion object {
            const val LIDAR_CALIBRATION_DISTANCE = 900
        }
    }

    /**
     * Emits one IndexedDJIAction per action under the current actionGroupCounter, so callers must
     * call it before incrementing the counter; an empty list reports nothing.
     */
    private fun addActionsToIndexedDJIActionConsumer(actions: List<Action>) {
        actions.forEach { action ->
            indexedDJIActionConsumer.accept(
                IndexedDJIAction(
                    actionGroupId = actionGroupCounter,
                    actionId = action.actionId,
                    name = action.actionActuatorFunc,
                )
            )
        }
    }

    /**
     * Each image gets, in order: an optional folder action, an aircraft yaw (only when the gimbal
     * cannot yaw), a gimbal step toward the subject, focus, zoom and the photo. Lidar actions wrap
     * the images, and the optional departure orientation comes last. The local state below is
     * captured by the nested helpers and the sequence block; toList() runs the block immediately,
     * so all mutations finish before the method returns.
     */
    private fun makeActionListMissionV2(
        waypointIndex: Int,
        waypoint: ch.linia.power.publicrestapi.jvm.android.model.Waypoint,
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        headingBeforeActions: HeadingBeforeActions,
        lidarScan: LidarScan,
        skipHoverActions: Boolean,
        departureOrientation: CameraOrientation?,
        yawDegreeOfFreedom: CameraYawDegreeOfFreedom,
    ): List<Action> {
        // Next free action id in this group; each helper returns the updated value, which must be
        // stored back before the next yield.
        var actionCounter = 0
        // Only a Known heading counts as the aircraft's actual heading, so any other hint makes
        // the first setHeading call emit a yaw.
        var lastHeading = (headingBeforeActions as? HeadingBeforeActions.Known)?.heading
        val followWayline = headingBeforeActions as? HeadingBeforeActions.FollowWayline
        // Fallback for the image heading and the assumed start heading when choosing the turn
        // direction of the first yaw.
        val likelyHeading = headingBeforeActions.likelyHeading
        var currentPitch: Double? = null
        val gimbalCanYaw = yawDegreeOfFreedom != CameraYawDegreeOfFreedom.None
        // Id of the last focus action emitted, used to place photo metadata in takePhoto. It only
        // changes when isPhaseOneP3, since only that branch of focusDistance reports an added
        // action.
        var lastPsdkActionId: Int? = null

        suspend fun SequenceScope<Action>.doFocusDistance(image: Image) {
            // The focus distance is the straight 3D distance from the waypoint to the image
            // subject. Because this runs before doZoom, focalLengthInMm is the zoom length left by
            // the previous image or waypoint, or -1 if there is none yet.
            val focusDistanceInM = GeographyHelper.get3dDistance(image.subjectLocation, waypoint.point)

            val isNewFocusSetting = focusDistance(
                waypointIndex = waypointIndex,
                focusDistanceInM = focusDistanceInM,
                focalLengthInMm = lastZoomLength,
                actionCounter = actionCounter,
            )

            // focusDistance yields its action at actionCounter but leaves the counter alone, so
            // the id is claimed here.
            if (isNewFocusSetting) {
                lastPsdkActionId = actionCounter
                actionCounter++
            }
        }

        // Yields a ZoomAction for every image unless isPhaseOneP3, even when the zoom is
        // unchanged; both the counter and the factory's lastZoomLength are updated from the
        // returned pair.
        suspend fun SequenceScope<Action>.doZoom(image: Image) {
            val (newActionCounter, newLastZoomLength) = zoom(
                lastZoomLength = lastZoomLength,
                zoomLength = image.zoom,
                actionCounter = actionCounter,
            )
            actionCounter = newActionCounter
            lastZoomLength = newLastZoomLength
        }

        return sequence<Action> {
            // The first scan waypoint emits its gimbal, calibration and record-start actions
            // before any image, then records the -90 pitch those actions set, so the first image's
            // gimbal step compares against it.
            if (lidarScan == LidarScan.First) {
                actionCounter = lidarScanActions(actionCounter, lidarScan)
                currentPitch = -90.0
            }

            // The folder action goes before the image whose index matches createNewFolder.index.
            waypoint.images.forEachIndexed { index, image ->
                actionCounter = createNewFolderActionsIfNeeded(
                    createNewFolder = createNewFolder,
                    index = index,
                    actionCounter = actionCounter,
                )

                // Set heading and gimbal
                GeographyHelper.calculatePitch(waypoint.point, image.subjectLocation).let { imagePitch ->
                    val heading = image.heading(waypoint.point) ?: followWayline?.legHeading ?: likelyHeading ?: 0.0
                    // The heading chosen above falls back from the image's own heading to the leg
                    // heading, then the likely heading, and finally 0.0. With a yaw-capable gimbal
                    // the aircraft keeps its heading and the value goes to the gimbal as yaw
                    // instead.
                    if (!gimbalCanYaw) {
                        val (newActionCounter, newLastHeading) = setHeading(
                            lastHeading = lastHeading,
                            heading = heading,
                            actionCounter = actionCounter,
                            assumedHeading = likelyHeading,
                        )
                        actionCounter = newActionCounter
                        lastHeading = newLastHeading
                    }
                    // The gimbal pitch is the one that points at the image subject.
                    // setupCameraForPicture does not yield, so its actions are yielded here and
                    // counted by size.
                    val actionAddedNotRotate = setupCameraForPicture(
                        pitch = imagePitch,
                        actionCounter = actionCounter,
                        lastPitch = currentPitch,
                        yaw = if (gimbalCanYaw) heading else null,
                        skipHoverActions = skipHoverActions,
                        gimbalCanYaw = gimbalCanYaw,
                    )
                    // The counter advances by the list size because setupCameraForPicture numbers
                    // its actions consecutively from actionCounter.
                    actionCounter += actionAddedNotRotate.size
                    yieldAll(actionAddedNotRotate)
                    // Remembered so the next image is compared against this pitch when deciding
                    // whether to rotate the gimbal.
                    currentPitch = imagePitch
                }

                doFocusDistance(image)
                doZoom(image)

                // takePhoto yields the photo and any extra action and returns the counter after
                // them.
                actionCounter = takePhoto(
                    waypointIndex = waypointIndex,
                    actionCounter = actionCounter,
                    fileName = image.imageName,
                    lastPsdkActionId = lastPsdkActionId,
                )
            }

            // A middle calibration points the gimbal straight down first, comparing with the
            // current pitch and honouring skipHoverActions on isPhaseOneP3.
            if (lidarScan == LidarScan.MiddleCalibration) {
                val actionAddedNotRotate = setupCameraForPicture(
                    pitch = -90.0,
                    actionCounter = actionCounter,
                    lastPitch = currentPitch,
                    yaw = null,
                    skipHoverActions = skipHoverActions,
                    gimbalCanYaw = gimbalCanYaw,
                )
                actionCounter += actionAddedNotRotate.size
                yieldAll(actionAddedNotRotate)
                currentPitch = -90.0
            }
            // First was handled before the images; Middle and Last add their lidar actions after
            // them.
            if (lidarScan == LidarScan.MiddleCalibration || lidarScan == LidarScan.Last) {
                actionCounter = lidarScanActions(actionCounter, lidarScan)
            }

            // The departure orientation is applied only when the gimbal can yaw; otherwise it is
            // dropped.
            departureOrientation
                ?.takeIf { gimbalCanYaw }
                ?.let { orientation ->
                    val actionAddedNotRotate = setupCameraForPicture(
                        pitch = orientation.pitch,
                        actionCounter = actionCounter,
                        lastPitch = currentPitch,
                        yaw = orientation.heading,
                        skipHoverActions = skipHoverActions,
                        gimbalCanYaw = gimbalCanYaw,
                    )
                    actionCounter += actionAddedNotRotate.size
                    yieldAll(actionAddedNotRotate)
                    currentPitch = orientation.pitch
                }
        }.toList()
    }

    /**
     * Emits a RotateYawAction unless headingsEqual reports the new heading matches lastHeading,
     * and returns the next counter with the heading now in effect. A null lastHeading always
     * rotates, and the turn direction then uses assumedHeading. Example: lastHeading 10, heading
     * 90 at counter 4 yields yaw id 4 and returns (5, 90.0) when the headings differ.
     */
    @Suppress("LongParameterList")
    private suspend fun SequenceScope<Action>.setHeading(
        lastHeading: Double?,
        heading: Double,
        actionCounter: Int,
        assumedHeading: Double? = null,
    ): Pair<Int, Double> =
        // Rotate yaw if necessary
        if (lastHeading == null || !headingsEqual(heading, lastHeading)) {
            RotateYawAction(
                actionId = actionCounter,
                aircraftHeading = heading,
                aircraftPathMode = aircraftPathMode(
                    lastHeading = lastHeading ?: assumedHeading,
                    nextHeading = heading,
                ),
            ).also {
                yield(it)
            }
            actionCounter + 1 to heading
        } else {
            actionCounter to lastHeading
        }

    /**
     * Builds a group that takes photos repeatedly every autoPhotoDistance along the leg from
     * waypointIndex to the next waypoint. The photo is id 0. On isPhaseOneP3 the file name is not
     * used as a suffix; it goes into a metadata offline action under the same group id instead,
     * whose action id evaluates to 0.
     */
    fun makeMultipleDistanceActionGroup(
        waypointIndex: Int,
        imageName: String,
        autoPhotoDistance: Double,
    ): ActionGroup {
        val actions = buildList {
            add(
                TakePhotoAction(
                    actionId = 0,
                    fileSuffix = if (isPhaseOneP3) "" else imageName,
                    payloadPositionIndex = payloadPositionIndex,
                )
            )
            if (isPhaseOneP3) {
                offlineActionsConsumer.accept(
                    MetadataOfflineAction(
                        actionGroupId = actionGroupCounter,
                        actionId = (-1).coerceAtLeast(0),
                        metadata = imageName,
                        djiWaypointIndex = waypointIndex,
                    )
                )
            }
        }
        addActionsToIndexedDJIActionConsumer(actions)

        return ActionGroup(
            actionGroupId = actionGroupCounter++,
            actionGroupStartIndex = waypointIndex,
            actionGroupEndIndex = waypointIndex + 1,
            actionGroupMode = ActionGroupMode.SEQUENCE,
            actionTrigger = ActionTrigger(
                actionTriggerType = ActionTriggerType.MULTIPLE_DISTANCE,
                actionTriggerParam = autoPhotoDistance,
            ),
            actions = actions
        )
    }

    /**
     * Builds a gimbal pitch rotation spread evenly over the leg between waypointIndex and the next
     * waypoint, ending at pitch.
     */
    fun makeSmoothPitchActionGroup(
        waypointIndex: Int,
        pitch: Double,
    ): ActionGroup {
        val actions = listOf(
            GimbalEvenlyRotateAction(
                actionId = 0,
                gimbalPitchRotateAngle = pitch,
                payloadPositionIndex = payloadPositionIndex
            )
        )
        addActionsToIndexedDJIActionConsumer(actions)

        return ActionGroup(
            actionGroupId = actionGroupCounter++,
            actionGroupStartIndex = waypointIndex,
            actionGroupEndIndex = waypointIndex + 1,
            actionGroupMode = ActionGroupMode.SEQUENCE,
            actionTrigger = ActionTrigger(
                actionTriggerType = ActionTriggerType.BETWEEN_ADJACENT_POINTS,
            ),
            actions = actions
        )
    }

    /**
     * Builds a REACH_POINT group that runs ringValueMeasurementActions, then takes one photo per
     * camera. Before each photo, a CustomRingValueOfflineAction for that camera is sent with the
     * photo's action id and ringValue as focus distance, tying the offline setting to that photo.
     * The photos carry an empty file name.
     */
    fun makeRingValueMeasurementActionGroup(
        ringValue: Double,
        waypointIndex: Int,
        cameras: List<CameraMetadata>,
    ): ActionGroup {
        var actionId = 0

        val actions = sequence<Action> {
            // ringValueMeasurementActions receives this IntRef and the factory; its final element
            // is where the per-camera photos start numbering.
            val actionCounter = Ref.IntRef()
            ringValueMeasurementActions(actionCounter, this@ActionGroupFactory, cameras, ringValue, waypointIndex)
            actionId = actionCounter.element
            cameras.forEach { camera ->
                offlineActionsConsumer.accept(
                    CustomRingValueOfflineAction(
                        actionGroupId = actionGroupCounter,
                        actionId = actionId,
                        djiWaypointIndex = waypointIndex,
                        focusDistanceInM = ringValue,
                        camera = camera,
                    )
                )
                // With needsMagicFocusAction each camera uses two ids instead of one. Example:
                // counter 2 and two cameras gives photos 2 and 3, or 2 and 4 with the extra
                // action.
                actionId = takePhoto(
                    waypointIndex = waypointIndex,
                    actionCounter = actionId,
                    fileName = "",
                    lastPsdkActionId = null,
                )
            }
        }.toList()

        addActionsToIndexedDJIActionConsumer(actions)

        return ActionGroup(
            actionGroupId = actionGroupCounter++,
            actionGroupStartIndex = waypointIndex,
            actionGroupEndIndex = waypointIndex,
            actionGroupMode = ActionGroupMode.SEQUENCE,
            actionTrigger = ActionTrigger(actionTriggerType = ActionTriggerType.REACH_POINT),
            actions = actions
        )
    }

    /**
     * Picks the shorter rotation, assuming headings in [-180, 180]. The turn is counterclockwise
     * when nextHeading lies up to 180 degrees below lastHeading, including across the -180/180
     * seam, and clockwise otherwise. Examples: last 30, next -100 is counterclockwise (130 left);
     * last 30, next 100 is clockwise; last -170, next 170 is counterclockwise across the seam;
     * last 100, next -90 is clockwise (170 right). A null lastHeading always gives clockwise.
     */
    private fun aircraftPathMode(lastHeading: Double?, nextHeading: Double): AircraftPathMode = if (
        (lastHeading != null) &&
        (
            (nextHeading <= lastHeading) && (lastHeading - 180).coerceAtLeast(-180.0) <= nextHeading ||
                (lastHeading + 180) <= nextHeading && nextHeading <= 180.0
            )
    ) {
        AircraftPathMode.COUNTERCLOCKWISE
    } else {
        AircraftPathMode.CLOCKWISE
    }

    /**
     * Runs the v1 builder in a fresh sequence so this factory's own counter helpers apply.
     */
    private fun makeActionListMissionV1(
        waypointIndex: Int,
        waypoint: ch.linia.mission_converter.mission_model.v1.Waypoint,
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        waypointSetHeading: Double?,
        lidarScan: LidarScan,
    ): List<Action> = sequence<Action> {
        makeActionListMissionV1(waypointSetHeading, waypoint, this@ActionGroupFactory, lidarScan, createNewFolder, waypointIndex)
    }.toList()

    /**
     * Walks the v1 mission actions in order and translates each one, keeping the action counter,
     * the heading in effect and the last PSDK action id from one action to the next. After the
     * list it adds lidar actions and, for a waypoint with no actions, the folder action the loop
     * could not emit. The factory is passed explicitly as actionGroupIndexCounter, and zoom state
     * is read from and written to it.
     */
    internal suspend fun SequenceScope<Action>.makeActionListMissionV1(
        waypointSetHeading: Double?,
        waypoint: ch.linia.mission_converter.mission_model.v1.Waypoint,
        actionGroupIndexCounter: ActionGroupFactory,
        lidarScan: ActionGroupFactory.LidarScan,
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        waypointIndex: Int,
    ) {
        var currentActionIndex = 0
        var waypointSetHeading = waypointSetHeading
        var waypointPsdkInfraredActionId: Int? = null
        // The factory's suspending helpers are extensions on the sequence scope
        with(actionGroupIndexCounter) {
            // The folder action goes before the mission action whose list index matches
            // createNewFolder.index.
            waypoint.actions.forEachIndexed { actionIndex, action ->
                currentActionIndex = createNewFolderActionsIfNeeded(
                    createNewFolder,
                    actionIndex,
                    currentActionIndex,
                )
                when (action) {
                    is MissionAction.Heading -> {
                        // No assumed heading is passed here, so a first yaw from an unknown
                        // heading turns clockwise.
                        val (nextAction, heading) = setHeading(
                            waypointSetHeading,
                            action.heading,
                            currentActionIndex,
                        )
                        currentActionIndex = nextAction
                        waypointSetHeading = heading
                    }
                    is MissionAction.CameraZoom -> {
                        // The stored zoom value is divided by ten before use, so 240 becomes a
                        // focal length of 24; on isPhaseOneP3 nothing is emitted.
                        val zoomLength = action.zoomLength / 10
                        val (actionId, info) = zoom(
                            actionGroupIndexCounter.lastZoomLength,
                            zoomLength,
                            currentActionIndex,
                        )
                        currentActionIndex = actionId
                        actionGroupIndexCounter.lastZoomLength = info
                    }
                    is MissionAction.FocusDistance -> {
                        // Divided by 100 to get the distance in metres, so 1500 becomes 15.
                        val focusDistanceMeandering = action.focusDistance / 100
                        val doFocus = focusDistance(
                            waypointIndex,
                            focusDistanceMeandering,
                            actionGroupIndexCounter.lastZoomLength,
                            currentActionIndex,
                        )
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
                        // The pitch is compared against no previous pitch, and the heading in
                        // effect is passed as gimbal yaw. On the M3_MAIN_GIMBAL and M4_MAIN_GIMBAL
                        // payloads that yaw is dropped, because gimbalCanYaw defaults to false.
                        val actions = actionGroupIndexCounter.setupCameraForPicture(
                            action.pitch,
                            currentActionIndex,
                            null,
                            waypointSetHeading,
                        )
                        // Later photos at this waypoint place their metadata relative to the last
                        // PSDK action recorded here.
                        actions.lastOrNull { it.isPsdkAction() }?.let {
                            waypointPsdkInfraredActionId = it.actionId
                        }
                        currentActionIndex += actions.size
                        yieldAll(actions)
                    }
                    is MissionAction.GimbalControl -> {
                        // GimbalControl first turns the aircraft to the requested yaw, then sets
                        // the gimbal with the same yaw.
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
            // Lidar actions follow all mission actions; LidarScan.No adds nothing.
            currentActionIndex = lidarScanActions(
                currentActionIndex,
                lidarScan,
            )
            // Needed because a waypoint with no mission actions never enters the loop, so a folder
            // change at index 0 would otherwise never be emitted.
            currentActionIndex = checkNewFolderNoActions(
                waypoint,
                createNewFolder,
                currentActionIndex,
            )
        }
    }

    /**
     * On isPhaseOneP3 zoom emits nothing and returns the inputs unchanged; otherwise the double is
     * truncated, so 24.9 becomes 24.
     */
    private suspend fun SequenceScope<Action>.zoom(
        lastZoomLength: Int,
        zoomLength: Double,
        actionCounter: Int,
    ): Pair<Int, Int> = if (!isPhaseOneP3) {
        val newZoomLength = zoomLength.toInt()
        ZoomAction(
            actionId = actionCounter,
            focalLengthInMm = newZoomLength,
            payloadPositionIndex = payloadPositionIndex
        )
            .also { yield(it) }
        actionCounter + 1 to newZoomLength
    } else {
        actionCounter to lastZoomLength
    }

    /**
     * @return The action counter after the generated actions
     */
    private suspend fun SequenceScope<Action>.takePhoto(
        waypointIndex: Int,
        actionCounter: Int,
        fileName: String,
        lastPsdkActionId: Int?,
    ): Int {
        // Example: counter 3 with needsMagicFocusAction yields the photo as 3 and DJIMysteryAction
        // as 4, then returns 5.
        @Suppress("NAME_SHADOWING")
        var actionCounter = actionCounter
        // Take picture
        actionCounter += 1
        TakePhotoAction(
            actionId = actionCounter - 1,
            fileSuffix = if (isPhaseOneP3) "" else fileName,
            payloadPositionIndex = payloadPositionIndex
        )
            .also { yield(it) }

        // Take magic focus if necessary
        if (needsMagicFocusAction) {
            actionCounter += 1
            DJIMysteryAction(
                actionId = actionCounter - 1,
            )
                .also { yield(it) }
        }

        // Receives the counter after the photo so it can locate earlier actions by offset.
        metadataOfflineAction(
            waypointIndex,
            actionCounter,
            lastPsdkActionId,
            fileName
        )

        return actionCounter
    }

    /**
     * For isPhaseOneP3 only: attaches the image file name as metadata to an action emitted before
     * the photo, keyed by the current group id.
     */
    private fun metadataOfflineAction(
        waypointIndex: Int,
        actionCounter: Int,
        lastPsdkActionId: Int?,
        fileName: String,
    ) {
        if (isPhaseOneP3) {
            // Without the extra action, actionCounter - 2 is the action just before the photo; if
            // that is the last PSDK action, the focus step, the metadata moves one further back.
            // Example: gimbal 0, hover 1, focus 2, photo 3 gives counter 4; 4 - 2 = 2 equals
            // lastPsdkActionId, so the metadata goes to id 1.
            val actionIdOfPreviousActionGroup = actionCounter - 2
            var actionIdOfNextOfflineAction = if (lastPsdkActionId != null && actionIdOfPreviousActionGroup == lastPsdkActionId) {
                actionCounter - 3
            } else {
                actionIdOfPreviousActionGroup
            }
            // Keeps the id non-negative when the photo is among the first actions; a photo at id 0
            // gives counter 1, and 1 - 2 = -1 is raised to 0.
            actionIdOfNextOfflineAction = actionIdOfNextOfflineAction.coerceAtLeast(0)

            offlineActionsConsumer.accept(
                MetadataOfflineAction(
                    actionGroupId = actionGroupCounter,
                    actionId = actionIdOfNextOfflineAction,
                    metadata = fileName,
                    djiWaypointIndex = waypointIndex
                )
            )
        }
    }

    // Folder name change for a waypoint without any actions
    private suspend fun SequenceScope<Action>.checkNewFolderNoActions(
        waypoint: Waypoint,
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        actionCounter: Int,
    ): Int = if (
        !isPhaseOneP3 &&
        waypoint.actionCount() == 0 &&
        createNewFolder != null &&
        createNewFolder.index == 0
    ) {
        // Skipped on isPhaseOneP3, and when actionCount() is non-zero, because the loop has
        // already handled index 0 through createNewFolderActionsIfNeeded.
        CustomDirNameAction(
            actionId = actionCounter,
            directoryName = createNewFolder.name,
            payloadPositionIndex = payloadPositionIndex,
        )
            .also { yield(it) }
        actionCounter + 1
    } else {
        actionCounter
    }

    // Start new folder if necessary
    private suspend fun SequenceScope<Action>.createNewFolderActionsIfNeeded(
        createNewFolder: DjiWpmlGenerator.CreateNewFolderIndex?,
        index: Int,
        actionCounter: Int,
    ): Int = if (
        createNewFolder != null && !isPhaseOneP3 && createNewFolder.index == index
    ) {
        CustomDirNameAction(
            actionId = actionCounter,
            directoryName = createNewFolder.name,
            payloadPositionIndex = payloadPositionIndex
        ).also { yield(it) }
        actionCounter + 1
    } else {
        actionCounter
    }

    /**
     * @return Whether a focus action was added (if not, the action counter must not be incremented)
     */
    @Suppress("LongParameterList")
    private suspend fun SequenceScope<Action>.focusDistance(
        waypointIndex: Int,
        focusDistanceInM: Double,
        focalLengthInMm: Int,
        actionCounter: Int,
    ): Boolean = if (isPhaseOneP3) {
        // The action takes the id at actionCounter, but the caller advances the counter, which is
        // why true is returned.
        PhaseOneFocusDistanceAction(
            actionId = actionCounter,
            payloadPositionIndex = payloadPositionIndex,
            focusDistanceInM = focusDistanceInM,
        )
            .let { yield(it) }
            .let { true }
    } else {
        // In Custom focus mode no action is emitted. The ring value is sent offline under
        // actionCounter, the id the next yielded action will take, for the camera matching
        // focalLengthInMm. Other focus modes do nothing.
        when (focusMode) {
            is FocusMode.Custom -> {
                offlineActionsConsumer.accept(
                    CustomRingValueOfflineAction(
                        actionGroupId = actionGroupCounter,
                        actionId = actionCounter.coerceAtLeast(0),
                        djiWaypointIndex = waypointIndex,
                        focusDistanceInM = focusDistanceInM,
                        camera = focusMode.cameraSetup.getCameraByFocalLength(
                            focalLengthInMm = focalLengthInMm,
                        ),
                    )
                )
                false
            }

            else -> false
        }
    }

    /**
     * Returns the gimbal actions for a picture without yielding them, numbered from actionCounter;
     * the caller yields them and advances by the list size. On isPhaseOneP3 yaw is ignored, and a
     * pitch change adds a rotate action plus a hover of 1.0 unless skipHoverActions is set.
     * Otherwise one GimbalRotateAction covers pitch and yaw together, and skipHoverActions has no
     * effect.
     */
    private fun setupCameraForPicture(
        pitch: Double,
        actionCounter: Int,
        lastPitch: Double?,
        yaw: Double?,
        skipHoverActions: Boolean = false,
        gimbalCanYaw: Boolean = false,
    ): List<Action> = if (isPhaseOneP3) {
        if (!headingsEqual(pitch, lastPitch)) {
            listOfNotNull(
                PhaseOneGimbalPitchRotateAction(
                    actionId = actionCounter,
                    payloadPositionIndex = payloadPositionIndex,
                    pitchAngle = pitch,
                ),
                if (!skipHoverActions) {
                    HoverAction(
                        actionId = actionCounter + 1,
                        hoverTime = 1.0
                    )
                } else {
                    null
                }
            )
        } else {
            emptyList()
        }
    } else {
        // The M3 and M4 main gimbals only yaw if the gimbal is allowed to
        val gimbalYaw = if (gimbalCanYaw ||
            !listOf(
                PayloadPositionIndex.M3_MAIN_GIMBAL,
                PayloadPositionIndex.M4_MAIN_GIMBAL,
            ).contains(payloadPositionIndex)
        ) {
            yaw
        } else {
            null
        }
        // A pitch change rotates pitch and yaw in one action. With the pitch unchanged only the
        // yaw is rotated, and with neither change nothing is emitted.
        if (!headingsEqual(pitch, lastPitch)) {
            listOf(gimbalRotateAction(actionCounter, pitch, gimbalYaw))
        } else if (gimbalYaw != null) {
            listOf(gimbalRotateAction(actionCounter, yaw = gimbalYaw))
        } else {
            emptyList()
        }
    }

    /**
     * Builds an absolute-angle rotation in which each axis is enabled only when its angle is
     * given; roll is always disabled, and disabled axes carry 0.0.
     */
    private fun gimbalRotateAction(actionId: Int, pitch: Double? = null, yaw: Double? = null) = GimbalRotateAction(
        actionId = actionId,
        gimbalRotateMode = GimbalRotateMode.ABSOLUTE_ANGLE,
        gimbalPitchRotateEnable = pitch != null,
        gimbalPitchRotateAngle = pitch ?: 0.0,
        gimbalRollRotateEnable = false,
        gimbalRollRotateAngle = 0.0,
        gimbalYawRotateEnable = yaw != null,
        gimbalYawRotateAngle = yaw ?: 0.0,
        null,
        false,
        0.0,
        payloadPositionIndex = payloadPositionIndex
    )

    /**
     * Emits the lidar actions for a scan position and returns the next counter. First: gimbal to
     * -90, calibration times 3, then record start. MiddleCalibration: one calibration. Last:
     * record stop, then calibration times 3 with end set. Example: First at counter 0 with a
     * single gimbal action gives ids 0, 1 and 2 and returns 3.
     */
    private suspend fun SequenceScope<Action>.lidarScanActions(
        actionCounter: Int,
        lidarScan: LidarScan,
    ): Int {
        @Suppress("NAME_SHADOWING")
        var actionCounter = actionCounter
        when (lidarScan) {
            LidarScan.No -> return actionCounter

            LidarScan.Last -> {
                RecordLidar(
                    actionId = actionCounter++,
                    start = false,
                    payloadPositionIndex = payloadPositionIndex,
                ).let {
                    yield(it)
                }
            }

            // Compared against no previous pitch, so the gimbal step here does not depend on any
            // earlier orientation.
            LidarScan.First -> {
                setupCameraForPicture(
                    pitch = -90.0,
                    actionCounter = actionCounter,
                    lastPitch = null,
                    yaw = null,
                ).let {
                    actionCounter += it.size
                    yieldAll(it)
                }
            }

            else -> Unit
        }
        LidarCalibration(
            actionId = actionCounter++,
            calibrationTimes = when (lidarScan) {
                LidarScan.Last -> 3
                LidarScan.First -> 3
                else -> 1 // for regular calibration
            },
            end = lidarScan == LidarScan.Last,
        ).let {
            yield(it)
        }
        // Recording starts only after the initial calibration has been emitted.
        if (lidarScan == LidarScan.First) {
            RecordLidar(
                actionId = actionCounter++,
                start = true,
                payloadPositionIndex = payloadPositionIndex,
            ).let {
                yield(it)
            }
        }
        return actionCounter
    }
}
