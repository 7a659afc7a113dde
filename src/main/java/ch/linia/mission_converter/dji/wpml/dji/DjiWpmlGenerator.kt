/*
 * Converts a list of mission and coordinate paths into a DJI WPML waylines document written into a
 * zip stream. generateWaypointData walks the start calibration path, the given paths and the end
 * calibration path in that order. It merges consecutive waypoints that shouldMerge accepts and
 * tags each merged entry with the indices of the mission waypoints it absorbed. generateMission
 * then materialises that lazy sequence and picks heading, turn, lidar calibration and gimbal
 * behaviour for each entry from its neighbours, building action groups through one
 * ActionGroupFactory. A heading carried from one entry to the next feeds fixed-heading span
 * waypoints, so entries must be processed strictly in order.
 */
package ch.linia.mission_converter.dji.wpml.dji

import ch.linia.mission_converter.GeographyHelper
import ch.linia.mission_converter.angleTooSharp
import ch.linia.mission_converter.getAutoPhotoDistance
import ch.linia.mission_converter.shouldMerge
import ch.linia.mission_converter.spanCurrentlyNotTakingPhotos
import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory.CameraOrientation
import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory.HeadingBeforeActions
import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory.LidarScan
import ch.linia.mission_converter.dji.wpml.camera.CameraSetup
import ch.linia.mission_converter.dji.wpml.camera.CameraYawDegreeOfFreedom
import ch.linia.mission_converter.dji.wpml.camera.FocusMode
import ch.linia.mission_converter.dji.wpml.camera.sortActionsForRingValue
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroup
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode.Companion.executeHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingPathMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.toText
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.wpmzKml
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.RotateYawAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.folder.WaylinesPlaceMark
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneEnumValue
import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.ImageInfo
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.MissionWrapper
import ch.linia.mission_converter.mission_model.common.PathWith
import ch.linia.mission_converter.mission_model.common.Waypoint
import ch.linia.mission_converter.mission_model.common.WaypointCoordinatesOnly
import ch.linia.mission_converter.mission_model.v1.Action
import ch.linia.mission_converter.mission_model.v2.WaypointV2
import ch.linia.power.publicrestapi.jvm.android.model.GpsCoordinate

import java.util.function.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * The order of paths is the flight order: generateWaypointData emits their waypoints in list order
 * between the two calibration paths.
 */
class DjiWpmlGenerator(private val paths: List<PathWith>) {

    /**
     * Writes the template KML and wpmz/waylines.wpml into zipOutputStream and returns, for each
     * emitted placemark in order, the indices of the mission waypoints merged into it. That list
     * is empty for coordinate-only placemarks and for mission waypoints past the last image.
     * Placemark positions are offsets from latitude, longitude and altitude. The caller's
     * missionConfig is modified in place, and the waylines entry is closed before returning.
     */
    fun generateMission(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        missionConfig: MissionConfig,
        zipOutputStream: ZipOutputStream,
        indexedDJIActionConsumer: Consumer<IndexedDJIAction>,
        offlineActionsConsumer: Consumer<IOfflineAction>,
        reverseSpans: Boolean = false,
        focusMode: FocusMode = FocusMode.Autofocus,
    ): List<List<Int>> {
        // Caps the transitional speed on the caller's config object, which is later attached to
        // the document; e.g. maxSpeed 10 and globalTransitionalSpeed 15 leave 10.
        val maxSpeed = missionConfig.maxSpeed
        missionConfig.apply {
            globalTransitionalSpeed = minOf(globalTransitionalSpeed, maxSpeed)
        }
        val payloadPositionIndex = missionConfig.payloadInfo.payloadPositionIndex

        // The camera's yaw freedom is passed on only for fixed-heading V2 span waypoints that have
        // no auto-photo distance.
        val cameraSetup = CameraSetup.from(missionConfig.droneInfo, missionConfig.payloadInfo)
        val cameraYawDegreeOfFreedom = cameraSetup.yawDegreeOfFreedom
        // Each flag is true when any mission path has the property. isLidarScan enables
        // calibration markers and coordinated turns for all waypoints, and it makes every mission
        // waypoint carry its index.
        val hasPhaseOneP3Camera = paths.any { it is PathWith.Mission && it.hasPhaseOneP3Camera() }
        val isLidarScan = paths.any { it is PathWith.Mission && it.isLidarScan() }

        // The returned sequence is lazy and is only evaluated by toList below.
        val waypointDataSequence = generateWaypointData(
            pathToFirstMissionFromCalibration,
            pathFromLastMission,
            reverseSpans,
            isLidarScan
        )

        // With a custom focus mode and no Phase One P3, each v1 waypoint's actions are reordered
        // by sortActionsForRingValue, while V2 and coordinate-only entries pass through unchanged.
        // A list is built because each step below reads the previous and next entries by position.
        val sequence = if (focusMode is FocusMode.Custom && !hasPhaseOneP3Camera) {
            waypointDataSequence.map {
                when (val waypoint = it.waypoint) {
                    is ch.linia.mission_converter.mission_model.v1.Waypoint -> {
                        it.copy(
                            waypoint = waypoint.copy(
                                actions = sortActionsForRingValue(waypoint.actions)
                            )
                        )
                    }

                    else -> it
                }
            }
        } else {
            waypointDataSequence
        }.toList()

        val indices = sequence.map { it.waypointIndex }
        // These are the positions of the first and last entries that are not coordinate-only, i.e.
        // the first and last mission waypoints. Each is -1 when there are none, so the lidar First
        // and Last markers are then never set.
        val indexLastCoordinate = sequence.indexOfLast { it.waypoint !is WaypointCoordinatesOnly }
        val indexFirstCoordinate = sequence.indexOfFirst { it.waypoint !is WaypointCoordinatesOnly }

        // The template is written before the waylines entry is opened, since a ZipOutputStream
        // accepts data for one entry at a time.
        zipOutputStream.writeTemplateKml()
        zipOutputStream.putNextEntry(ZipEntry("wpmz/waylines.wpml"))
        val wpmlWaylines = wpmzKml {
            group("Document") {
                val actionGroupFactory = ActionGroupFactory(
                    payloadPositionIndex,
                    hasPhaseOneP3Camera,
                    indexedDJIActionConsumer,
                    offlineActionsConsumer,
                    focusMode = focusMode,
                    needsMagicFocusAction = needsMagicFocusAction(missionConfig.droneInfo.droneType),
                )

                missionConfig.attachTo(this)

                group("Folder") {
                    var actionOffset = 0

                    wpmlIntValue("templateId", 0)
                    executeHeightMode(ExecuteHeightMode.RELATIVE_TO_START_POINT)
                    wpmlIntValue("waylineId", 0)
                    wpmlDoubleValue("autoFlightSpeed", maxSpeed)
                    // Heading state handed from one placemark to the next. It is read only by
                    // fixed-heading span waypoints (span and V2) and is rewritten at the end of
                    // every iteration.
                    var lastWaypointHeading: HeadingBeforeActions = HeadingBeforeActions.Unknown()

                    // Truncated 3D distance flown since the last lidar middle calibration; it is
                    // reset whenever a MiddleCalibration marker is placed.
                    var currentLidarCoordinatesLength = 0

                    sequence.forEachIndexed { i,
                        (originWrapper,
                         waypoint,
                         _,
                         compensateActionOffset) ->

                        val nextOriginWrapper = if (i < sequence.lastIndex) sequence[i + 1].missionWrapper else null
                        // originWrapper is null for entries that began as a coordinate-only
                        // waypoint, such as calibration path points.
                        val isSpan = originWrapper?.isSpan == true

                        // getNextWrapped makes the last entry look at entry 0. A non-null distance
                        // means photos are taken at intervals along the segment, which adds a
                        // multiple-distance action group below.
                        val waypointDistance = getAutoPhotoDistance(
                            waypoint,
                            sequence.getNextWrapped(i).waypoint,
                            reverseSpans
                        )

                        val hasAutoPhotoDistance = waypointDistance != null
                        val passThrough = waypoint.isPassThrough()

                        val waypointMinusOneWaypoint = sequence.getOrNull(i - 1)?.waypoint
                        val waypointPlusOneWaypoint = sequence.getOrNull(i + 1)?.waypoint
                        // angleTooSharp decides, from the previous and next waypoints with the
                        // 135.0 threshold, whether the turn here is too sharp. A true result rules
                        // out both non-stopping turn modes below.
                        val tooSharpAngle =
                            angleTooSharp(waypointMinusOneWaypoint, waypoint, waypointPlusOneWaypoint, 135.0)

                        val spanIsCurrentlyNotTakingPhotos = spanCurrentlyNotTakingPhotos(
                            isSpan,
                            !hasAutoPhotoDistance,
                            waypointPlusOneWaypoint,
                            passThrough,
                            waypoint
                        )

                        // Precedence matters because && binds tighter than ||. FOLLOW_WAYLINE is
                        // chosen when the next entry comes from a different origin, when a span is
                        // currently not taking photos, or when this entry has no origin. Remaining
                        // span entries keep a fixed heading, and all other mission entries turn
                        // smoothly to their own heading.
                        val headingMode = when {
                            nextOriginWrapper != null && nextOriginWrapper != originWrapper || spanIsCurrentlyNotTakingPhotos || originWrapper == null -> WaypointHeadingMode.FOLLOW_WAYLINE
                            isSpan -> WaypointHeadingMode.FIXED
                            else -> WaypointHeadingMode.SMOOTH_TRANSITION
                        }
                        // Only smooth-transition waypoints publish an explicit heading, which also
                        // becomes the Known heading handed to the action factory.
                        val heading: Double? =
                            if (headingMode == WaypointHeadingMode.SMOOTH_TRANSITION) waypoint.heading() else null

                        val isFixedSpanHeading = isSpan && waypoint is WaypointV2
                        val cameraYawDegreeOfFreedomParameter =
                            if (isFixedSpanHeading && !hasAutoPhotoDistance) {
                                cameraYawDegreeOfFreedom
                            } else CameraYawDegreeOfFreedom.None

                        // Fixed-heading span V2 waypoints start their actions from whatever
                        // heading the previous iteration left in lastWaypointHeading; other
                        // waypoints start from their own heading when it is known.
                        val headingBeforeActions =
                            when {
                                isFixedSpanHeading -> {
                                    lastWaypointHeading
                                }

                                heading != null -> {
                                    HeadingBeforeActions.Known(heading)
                                }

                                else -> {
                                    HeadingBeforeActions.Unknown()
                                }
                            }

                        // Check next waypoint for gimbal pitch it should take upon arrival
                        val hasNextWaypointWithGimbalActions = waypoint is WaypointV2 && !passThrough && waypointPlusOneWaypoint is WaypointV2 && waypointPlusOneWaypoint.isPassThrough()
                        // When this stop waypoint is followed by a pass-through V2 waypoint, the
                        // gimbal is pre-aimed at the next waypoint's first pitch. The next
                        // waypoint's first image heading is included unless the aircraft follows
                        // the wayline. No orientation is set if the next waypoint has no gimbal
                        // pitch.
                        val cameraOrientation = if (hasNextWaypointWithGimbalActions) {
                            val cameraPitch = (waypointPlusOneWaypoint as WaypointV2).firstGimbalPitch()
                            cameraPitch?.let {
                                CameraOrientation(
                                    if (headingMode == WaypointHeadingMode.FOLLOW_WAYLINE) null else waypointPlusOneWaypoint.firstImageHeading(),
                                    it
                                )
                            }
                        } else null

                        // The distance from the previous waypoint, truncated to Int, feeds the
                        // lidar counter; the first entry adds 0.
                        val waypointBeforePoint = waypointMinusOneWaypoint?.point()
                        val distance = if (waypointBeforePoint != null) {
                            GeographyHelper.get3dDistance(waypointBeforePoint, waypoint.point()).toInt()
                        } else 0
                        currentLidarCoordinatesLength += distance
                        // The first and last mission waypoints get First and Last. In between,
                        // once the accumulated distance exceeds 900, a MiddleCalibration is placed
                        // and the counter restarts. E.g. segments of 400, 400 and 200 reach 1000
                        // at the third waypoint, which becomes a middle calibration. The counter
                        // is not reset at the First marker.
                        val lidarCalibrationType: LidarScan = if (isLidarScan && i == indexFirstCoordinate) {
                            LidarScan.First
                        } else if (isLidarScan && i == indexLastCoordinate) {
                            LidarScan.Last
                        } else if (isLidarScan && currentLidarCoordinatesLength > 900) {
                            currentLidarCoordinatesLength = 0
                            LidarScan.MiddleCalibration
                        } else {
                            LidarScan.No
                        }

                        // A waypoint with actions that lies closer than 6.0 to the next one sets
                        // this flag, which forces a stop instead of a pass-through turn below.
                        var needsLittleDecelerationBeforeGimbalAction = false
                        if (waypoint.hasActions() && waypointPlusOneWaypoint != null) {
                            needsLittleDecelerationBeforeGimbalAction =
                                GeographyHelper.get3dDistance(waypoint.point(), waypointPlusOneWaypoint.point()) < 6.0
                        }

                        // Start, end and lidar calibration waypoints always stop. Coordinate-only
                        // and lidar waypoints use a coordinated turn unless the angle is too
                        // sharp. Pass-through mission waypoints keep a continuous curve only when
                        // the angle is not too sharp and the next waypoint is not within 6.0.
                        // Every other waypoint stops.
                        val waypointTurnMode =
                            if (i == 0 ||
                                i == sequence.lastIndex ||
                                lidarCalibrationType != LidarScan.No) {
                                WaypointTurnMode.TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE
                            } else {
                                when {
                                    waypoint is WaypointCoordinatesOnly || isLidarScan -> {
                                        if (!tooSharpAngle) {
                                            WaypointTurnMode.COORDINATE_TURN
                                        } else {
                                            WaypointTurnMode.TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE
                                        }
                                    }

                                    passThrough &&
                                            !tooSharpAngle &&
                                            !needsLittleDecelerationBeforeGimbalAction -> WaypointTurnMode.TO_POINT_AND_PASS_WITH_CONTINUITY_CURVATURE

                                    else -> WaypointTurnMode.TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE
                                }
                            }

                        // Tells the factory that the aircraft passes through this waypoint without
                        // stopping.
                        val passPointTurnAction = waypointTurnMode == WaypointTurnMode.TO_POINT_AND_PASS_WITH_CONTINUITY_CURVATURE

                        val actionGroups = mutableListOf<ActionGroup>()

                        val actionGroupDistance = actionGroupFactory.makeActionGroup(
                            i,
                            waypoint,
                            compensateActionOffset,
                            headingBeforeActions,
                            lidarCalibrationType,
                            passPointTurnAction,
                            cameraOrientation,
                            cameraYawDegreeOfFreedomParameter,
                        )
                        if (actionGroupDistance != null) {
                            actionGroups.add(actionGroupDistance)
                        }

                        // This is the heading the aircraft has after this waypoint's actions: the
                        // last RotateYawAction in the group wins, otherwise the Known heading is
                        // used. lastHeading falls back further to
                        // headingBeforeActions.likelyHeading.
                        val rotateYawAction = actionGroupDistance?.actions?.findLast { it is RotateYawAction } as? RotateYawAction
                        val startIndexHeading = if (rotateYawAction != null) {
                            rotateYawAction.aircraftHeading
                        } else (headingBeforeActions as? HeadingBeforeActions.Known)?.heading

                        val lastHeading = startIndexHeading ?: headingBeforeActions.likelyHeading

                        // Bearing from this waypoint to the next one; it is null on the last
                        // entry.
                        val startIndexHeading2 = if (waypointPlusOneWaypoint != null &&
                            waypointPlusOneWaypoint.point() != null) {
                            GeographyHelper.calculateHeading(
                                waypoint.point().latitude,
                                waypoint.point().longitude,
                                waypointPlusOneWaypoint.point().latitude,
                                waypointPlusOneWaypoint.point().longitude) // from this waypoint to the next one
                        } else null

                        // Stores the heading for the next iteration. A fixed heading with a known
                        // value stays Known. A wayline-following waypoint records its bearing to
                        // the next point together with the last heading. Anything else becomes
                        // Unknown and carries the best guess.
                        lastWaypointHeading = when {
                            headingMode == WaypointHeadingMode.FIXED && startIndexHeading != null -> {
                                HeadingBeforeActions.Known(startIndexHeading)
                            }

                            headingMode == WaypointHeadingMode.FOLLOW_WAYLINE && startIndexHeading2 != null -> {
                                HeadingBeforeActions.FollowWayline(startIndexHeading2, lastHeading)
                            }

                            else -> {
                                HeadingBeforeActions.Unknown(lastHeading)
                            }
                        }

                        // The multiple-distance group is always built but is only added when its
                        // end index lies within the sequence; e.g. with 20 entries an end index of
                        // 19 is kept and 20 is not. With reverseSpans, the image name is read from
                        // the next entry.
                        if (hasAutoPhotoDistance) {
                            val actionGroupMultipleDistance = actionGroupFactory.makeMultipleDistanceActionGroup(
                                i,
                                (if (reverseSpans) sequence.getNextWrapped(i).waypoint else waypoint).lastAutoPhotoImageName(),
                                waypointDistance)
                            actionOffset = actionGroupMultipleDistance.actionGroupEndIndex

                            if (actionOffset <= sequence.lastIndex) {
                                actionGroups.add(actionGroupMultipleDistance)
                            }
                        }

                        // Without a Phase One P3, and outside the pre-aimed pass-through case, a
                        // smoothly turning waypoint gets an action group that moves the gimbal
                        // toward the next waypoint's first pitch.
                        val smoothTransitionPitch = if (!hasPhaseOneP3Camera && headingMode == WaypointHeadingMode.SMOOTH_TRANSITION && !hasNextWaypointWithGimbalActions) {
                            sequence.getOrNull(i+1)?.waypoint?.firstGimbalPitch()
                        } else null

                        val actionGroupSmoothPitch = if (smoothTransitionPitch != null) {
                            actionGroupFactory.makeSmoothPitchActionGroup(i, smoothTransitionPitch)
                        } else null

                        if (actionGroupSmoothPitch != null) {
                            actionGroups.add(actionGroupSmoothPitch)
                        }

                        // Speed falls back to maxSpeed and is capped at it when written; e.g. a
                        // waypoint speed of 15 with maxSpeed 10 is written as 10.
                        val speed = waypoint.speed() ?: maxSpeed

                        // For a fixed-heading span V2 waypoint that follows the wayline, the next
                        // heading is the bearing to the next waypoint; otherwise it is the next
                        // waypoint's own heading. aircraftWaypointPathMode compares it with
                        // startIndexHeading to choose the rotation direction.
                        val realNextHeading = if (isFixedSpanHeading && headingMode == WaypointHeadingMode.FOLLOW_WAYLINE) {
                            startIndexHeading2
                        } else {
                            sequence.getOrNull(i + 1)?.waypoint?.heading()
                        }

                        // Coordinates and altitude are written as differences from the given
                        // origin. The placemark index is the position in the merged sequence, not
                        // the mission waypoint index.
                        val djiWaypoint = WaylinesPlaceMark(
                            waypoint.point().longitude - longitude,
                            waypoint.point().latitude - latitude,
                            i,
                            waypoint.point().altitude - altitude,
                            minOf(speed, maxSpeed),
                            WaypointHeadingParam(
                                headingMode,
                                aircraftWaypointPathMode(startIndexHeading, realNextHeading),
                                heading?.toFloat()
                            ),
                            WaypointTurnParam(
                                waypointTurnMode,
                                if (waypointTurnMode == WaypointTurnMode.COORDINATE_TURN) {
                                    // The coordinated-turn damping radius is half the shorter
                                    // neighbour distance minus 0.05, capped at 5.0 and raised to
                                    // at least 0.2, and a missing neighbour counts as 0.5. E.g.
                                    // distances 4 and 10 give 1.95, distances 30 and 40 give 5.0,
                                    // and a missing neighbour gives 0.25 - 0.05 = 0.2.
                                    val waypointBeforeDistance = waypointMinusOneWaypoint?.let { missionWaypoint ->
                                        GeographyHelper.get3dDistance(waypoint.point(), missionWaypoint.point())
                                    } ?: 0.5
                                    val waypointAfterDistance = waypointPlusOneWaypoint?.let { missionWaypoint ->
                                        GeographyHelper.get3dDistance(waypoint.point(), missionWaypoint.point())
                                    } ?: 0.5
                                    val generatedRad =
                                        min(min(waypointBeforeDistance, waypointAfterDistance) / 2 - 0.05, 5.0)
                                    max(generatedRad, 0.2) // radius of at least 0.2
                                } else 0.0
                            ),
                            true,
                            actionGroups,
                            GimbalHeadingParam(0.0, 0.0),
                        )

                        djiWaypoint.attachTo(this)
                    }
                }
            }
        }

        // Kotlin's toByteArray encodes the document as UTF-8 before it is written to the open
        // waylines entry, which is then closed.
        val waylinesString = wpmlWaylines.toText().toByteArray()
        zipOutputStream.write(waylinesString)
        zipOutputStream.closeEntry()

        return indices
    }

    /**
     * Only the M400, M4 series and M4D series drone types return true.
     */
    private fun needsMagicFocusAction(droneType: DroneEnumValue): Boolean {
        return listOf(DroneEnumValue.M400, DroneEnumValue.M4_SERIES, DroneEnumValue.M4D_SERIES).contains(droneType)
    }

    /**
     * One merged placemark: the origin mission wrapper, the waypoint carrying all merged actions
     * or images, the indices of the mission waypoints it absorbed, and an optional marker for
     * where a new image folder begins.
     */
    data class WaypointsData(
        val missionWrapper: MissionWrapper?,
        val waypoint: Waypoint,
        val waypointIndex: List<Int>,
        val createNewFolderIndex: CreateNewFolderIndex?,
    )

    /**
     * index is the action position within the merged waypoint where the folder named name starts;
     * it is 0 when the folder starts with the waypoint itself.
     */
    data class CreateNewFolderIndex(
        val index: Int,
        val name: String,
    )

    /**
     * Lazily walks the start calibration path, every path and then the end calibration path,
     * keeping one pending WaypointsData. Each waypoint is either merged into the pending entry or
     * causes it to be yielded and replaced, and the pending entry is yielded after the last path.
     * alwaysMakeIndex makes every mission waypoint carry its index.
     */
    private fun generateWaypointData(
        pathToFirstMissionFromCalibration: List<GpsCoordinate>,
        pathFromLastMission: List<GpsCoordinate>,
        reverseSpans: Boolean,
        alwaysMakeIndex: Boolean
    ) = sequence {
        var lastWaypointsData: WaypointsData? = null
        var currentWaypointCounter = 0
        val beginningCalibrationCoordinates = CoordinateList(pathToFirstMissionFromCalibration to null)
        val endingCalibrationCoordinates = CoordinateList(pathFromLastMission to null)
        val missions = paths.filterIsInstance<PathWith.Mission>()
        /**
         * The missions up to and including the last one that takes images define where indexing
         * stops. Later missions contribute no indices unless alwaysMakeIndex is set.
         */
        val indexOfLastMissionWithMetadataOutput = missions.indexOfLast { it.mission.mission.takesImages() }
        val allMetaData = if (indexOfLastMissionWithMetadataOutput >= 0) {
            missions.take(indexOfLastMissionWithMetadataOutput + 1)
        } else {
            listOf()
        }
        /**
         * Counts the waypoints after the last image in the last image-taking mission, in flight
         * order. E.g. 10 waypoints with the last image at 7 give 9 - 7 = 2. On a reversed span
         * whose last image waypoint has a photo distance interval, the waypoint before it is used
         * instead, giving 9 - 6 = 3.
         */
        val amountOfWaypointsAfterLastImage = allMetaData.lastOrNull()?.let { missionPath ->
            with (missionPath.mission.mission) {
                val shouldReverse = isSpan && reverseSpans
                val wp = when (this) {
                    is MissionV1Wrapper -> mission.waypoints.let { if (shouldReverse) it.reversed() else it }
                    is MissionV2Wrapper -> this.missionV2.waypoints.let { if (shouldReverse) it.reversed() else it }.map { WaypointV2(it) }
                }
                val lastWaypointWithImage = wp.indexOfLast { it.takesImages() }.takeIf { it >= 0 }
                val indexOfShortCaptureWaypoint = lastWaypointWithImage?.takeIf { wp[lastWaypointWithImage].shootPhotoDistanceInterval() != null && shouldReverse }
                wp.lastIndex - (indexOfShortCaptureWaypoint?.minus(1) ?: lastWaypointWithImage ?: wp.lastIndex)
            }
        } ?: 0

        /**
         * The summed sizes minus one give the global index of the last waypoint of those missions;
         * subtracting the trailing count gives the global index of the last image waypoint. E.g.
         * missions of 5 and 10 waypoints with 2 trailing give 14 - 2 = 12. A negative result
         * becomes null, which switches the limit off.
         */
        val allMetadataWaypointsCount = allMetaData.sumOf { it.mission.mission.size() }.dec().takeIf { it >= 0 }
        val indexOfLastWaypointWithImage = if (allMetaData.isNotEmpty() && (allMetadataWaypointsCount != null)) {
            (allMetadataWaypointsCount - amountOfWaypointsAfterLastImage).takeIf { index -> index >= 0 }
        } else null

        /**
         * The calibration paths are wrapped as CoordinateList paths so they pass through the same
         * loop as coordinate-only waypoints.
         */
        val allPathsIncludingCalibrationPaths = listOf(beginningCalibrationCoordinates) + paths + endingCalibrationCoordinates
        allPathsIncludingCalibrationPaths.forEach { path ->

            val isSpan = path is PathWith.Mission && path.mission.mission.isSpan && reverseSpans
            // This is null for coordinate paths. Comparing it with the pending entry's wrapper
            // detects the start of a new mission.
            val missionWrapper = (path as? PathWith.Mission)?.mission?.mission
            // Span waypoints are reversed when reverseSpans is set, matching the order used for
            // amountOfWaypointsAfterLastImage.
            val waypoints = when (path) {
                is CoordinateList -> path.coordinates.first.map { WaypointCoordinatesOnly(it) }
                is PathWith.Mission -> when (val mission = path.mission.mission) {
                    is MissionV1Wrapper -> mission.mission.waypoints.let { if (isSpan) it.reversed() else it }
                    is MissionV2Wrapper -> mission.missionV2.waypoints.let { if (isSpan) it.reversed() else it }.map { WaypointV2(it) }
                }
            }

            // folder name taken from the last image of the mission
            val folderCreationName = if (path is PathWith.Mission) {
                // Uses the first camera trigger (v1) or the first image (V2) of the last waypoint
                // that has one. The result is null when the mission has none, and then no folder
                // marker is produced.
                when (val mission = path.mission.mission) {
                    is MissionV1Wrapper -> {
                        mission.mission.waypoints.lastOrNull { it.actions.any { action -> action is Action.CameraTrigger } }
                            ?.let { (it.actions.first { action -> action is Action.CameraTrigger } as? Action.CameraTrigger)?.let {
                                it.fileName?.let { fileName ->
                                    ImageInfo(fileName).folderName
                                }
                            } }
                    }
                    is MissionV2Wrapper -> {
                        mission.missionV2.waypoints.lastOrNull { it.images.isNotEmpty() }?.images?.first()?.imageName?.let { ImageInfo(it) }?.let { imageInfo ->
                            imageInfo.folderName
                        }
                    }
                }
            } else null

            // Counts only the mission waypoints of this path, so index is the waypoint's global
            // position among all mission waypoints.
            var localWaypointCounter = 0

            waypoints.forEach { waypoint ->

                val index = currentWaypointCounter + localWaypointCounter

                val isCoordinateWaypoint = waypoint is WaypointCoordinatesOnly
                // Coordinate-only waypoints never carry an index. Mission waypoints get one always
                // for lidar, when no limit was computed, or while the overall index is within
                // indexOfLastWaypointWithImage.
                val shouldAddIndex = !isCoordinateWaypoint && (alwaysMakeIndex || indexOfLastWaypointWithImage == null || index <= indexOfLastWaypointWithImage)

                // lastWaypointsData is the pending entry. It is yielded only when a following
                // waypoint is not merged into it, or at the very end.
                with (lastWaypointsData) {
                    // The very first waypoint just opens the pending entry, with a folder marker
                    // at action 0 if its mission names a folder.
                    if (this == null) {
                        val newLastWaypointsData = WaypointsData(
                            missionWrapper,
                            waypoint,
                            if (shouldAddIndex) listOf(index) else listOf(),
                            folderCreationName?.let { CreateNewFolderIndex(0, it) })

                        lastWaypointsData = newLastWaypointsData
                    } else {
                        // True when this waypoint belongs to a different mission than the pending
                        // entry and that mission names a folder.
                        val foundNewWaypoint = this.missionWrapper != missionWrapper && folderCreationName != null

                        when {
                            (waypoint !is ch.linia.mission_converter.mission_model.v1.Waypoint && waypoint !is WaypointV2) -> {
                                // A coordinate-only waypoint never adds actions. If shouldMerge
                                // accepts it, it is dropped and only the folder marker may change.
                                // Otherwise the pending entry is yielded, and a new
                                // coordinate-only entry with no origin, indices or folder is
                                // started. A pending entry of any other waypoint type throws.
                                if (((this.waypoint is WaypointV2 || this.waypoint is ch.linia.mission_converter.mission_model.v1.Waypoint) && isCoordinateWaypoint) || (this.waypoint is WaypointCoordinatesOnly && isCoordinateWaypoint)) {
                                    val shouldMergeWaypoints = shouldMerge(this.waypoint, waypoint)
                                    if (!shouldMergeWaypoints) {
                                        val newFoundWaypointData = WaypointsData(null, waypoint, listOf(), null)
                                        yield(this) // complete old keyframe
                                        lastWaypointsData = newFoundWaypointData
                                    } else {
                                        lastWaypointsData = WaypointsData(
                                            this.missionWrapper,
                                            this.waypoint,
                                            this.waypointIndex,
                                            mergedFolderIndex(foundNewWaypoint, this, folderCreationName)
                                        )
                                    }
                                } else throw UnsupportedOperationException()
                            }

                            else -> {
                                // A mission waypoint that merges has its actions or images
                                // appended to the pending waypoint and its index added. Otherwise
                                // the pending entry is yielded, and this waypoint starts a new one
                                // with a folder marker at 0 when a new mission starts here. The
                                // casts hold because only mission paths produce v1 or V2
                                // waypoints.
                                val shouldMergeWaypoints = shouldMerge(this.waypoint, waypoint)
                                when {
                                    !shouldMergeWaypoints -> {
                                        yield(this) // complete old keyframe
                                        lastWaypointsData = WaypointsData(
                                            (path as PathWith.Mission).mission.mission,
                                            waypoint,
                                            if (shouldAddIndex) listOf(index) else listOf(),
                                            if (!foundNewWaypoint || folderCreationName == null) null else CreateNewFolderIndex(0, folderCreationName)
                                        )
                                    }

                                    else -> {
                                        lastWaypointsData = WaypointsData(
                                            (path as PathWith.Mission).mission.mission,
                                            mergeActions(this, waypoint),
                                            if (shouldAddIndex) this.waypointIndex + index else this.waypointIndex,
                                            mergedFolderIndex(foundNewWaypoint, this, folderCreationName)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Coordinate-only waypoints do not advance the local counter, so calibration and
                // coordinate paths never shift mission indices.
                if (!isCoordinateWaypoint)
                    localWaypointCounter += 1

            }

            // Advances by the path's full waypoint count, which for mission paths equals
            // localWaypointCounter.
            if (path !is CoordinateList) {
                currentWaypointCounter += waypoints.size
            }
        }

        /**
         * Emits the final pending entry; nothing is yielded when there were no waypoints at all.
         */
        lastWaypointsData?.let {
            yield(it)
        }
    }

    /**
     * When a new mission with a folder name merges into the pending waypoint, the folder starts
     * after the actions already on it; e.g. a pending waypoint with 3 actions gives index 3.
     * Otherwise the pending marker is kept.
     */
    private fun mergedFolderIndex(newFolder: Boolean, previous: WaypointsData, folderName: String?): CreateNewFolderIndex? {
        if (newFolder && folderName != null) {
            return CreateNewFolderIndex(previous.waypoint.actionCount(), folderName)
        }
        return previous.createNewFolderIndex
    }

    /**
     * Appends the new waypoint's v1 actions or V2 images after the pending ones and keeps the
     * pending waypoint's other fields. A pending coordinate-only waypoint is replaced by the new
     * one, and mixing v1 with V2 throws.
     */
    private fun mergeActions(previous: WaypointsData, waypoint: Waypoint): Waypoint {
        val v = previous.waypoint
        if (v is ch.linia.mission_converter.mission_model.v1.Waypoint && waypoint is ch.linia.mission_converter.mission_model.v1.Waypoint) {
            return v.copy(actions = v.actions + waypoint.actions)
        }
        if (v is WaypointV2 && waypoint is WaypointV2) {
            return WaypointV2(v.waypoint.copy(images = v.waypoint.images + waypoint.waypoint.images))
        }
        if (v !is WaypointCoordinatesOnly) {
            throw UnsupportedOperationException()
        }
        return waypoint
    }

    /**
     * Returns the element after index, wrapping from the last position to the first; e.g. size 5
     * and index 4 give (5 + 5) % 5 = 0. On an empty list the modulo by zero throws
     * ArithmeticException.
     */
    fun <T> List<T>.getNextWrapped(index: Int): T {
        val wrappedIndex = ((index + 1) + this.size) % this.size
        return this[wrappedIndex]
    }

    /**
     * The result is counter-clockwise when nextHeading lies up to 180 below lastHeading (with the
     * lower bound clamped at -180) or between lastHeading + 180 and 180. E.g. 30 to 10 and -90 to
     * 100 are counter-clockwise, while 30 to 100 is clockwise. A missing heading gives
     * FOLLOW_BAD_ARC.
     */
    private fun aircraftWaypointPathMode(lastHeading: Double?, nextHeading: Double?): WaypointHeadingPathMode {
        return if (lastHeading != null && nextHeading != null &&
            (((lastHeading - 180).coerceAtLeast(-180.0)..lastHeading).contains(nextHeading) ||
                    ((lastHeading + 180)..180.0).contains(nextHeading))
        ) {
            WaypointHeadingPathMode.COUNTER_CLOCKWISE
        } else if (lastHeading == null || nextHeading == null) {
            WaypointHeadingPathMode.FOLLOW_BAD_ARC
        } else WaypointHeadingPathMode.CLOCKWISE
    }
}
