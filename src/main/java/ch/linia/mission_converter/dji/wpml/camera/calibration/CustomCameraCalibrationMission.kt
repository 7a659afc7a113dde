/*
 * Builds a calibration flight that holds one location and climbs through a fixed series of
 * heights, writing it into a zip. A template entry is written first, followed by a
 * wpmz/waylines.wpml entry. MissionConfig and CameraSetup both come from the same drone and
 * payload info. One waypoint per entry of ringValueMeasurementHeights is attached inside a Folder,
 * each carrying an ActionGroupFactory action group for all cameras. The caller owns the stream,
 * and only the waylines entry is opened and closed here.
 */
package ch.linia.mission_converter.dji.wpml.camera.calibration

import ch.linia.mission_converter.dji.wpml.camera.CameraSetup
import ch.linia.mission_converter.dji.wpml.dji.ActionGroupFactory
import ch.linia.mission_converter.dji.wpml.dji.writeTemplateKml
import ch.linia.mission_converter.dji.wpml.model.actions.IOfflineAction
import ch.linia.mission_converter.dji.wpml.model.actions.IndexedDJIAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteHeightMode.Companion.executeHeightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteRcLostAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExitOnRcLost
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FinishAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FlyToWaylineMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.MissionConfig
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PayloadInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingPathMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.toText
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Companion.wpmzKml
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.folder.WaylinesPlaceMark
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.mission_model.common.Coordinate2d

import java.io.IOException
import java.util.function.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException

/**
 * One cap reused for the global transitional speed, the max speed, the folder's autoFlightSpeed
 * and every waypoint speed.
 */
private const val MAX_MISSION_SPEED = 3.0

/**
 * Waypoint execute heights in flight order; a height's list position is also its waypoint and
 * action group index, e.g. 10.1 is index 5.
 */
val ringValueMeasurementHeights = listOf(2.1, 3.1, 4.1, 5.1, 7.1, 10.1, 20.1, 50.1)

@Throws(IOException::class, ParserConfigurationException::class, TransformerException::class)
fun generateCustomCameraCalibrationMission(
    zipOutputStream: ZipOutputStream,
    calibrationLocation: Coordinate2d,
    droneInfo: DroneInfo,
    payloadInfo: PayloadInfo,
    indexedDJIActionConsumer: Consumer<IndexedDJIAction>,
    offlineActionsConsumer: Consumer<IOfflineAction>,
): List<List<Int>> {
    // Transitional and maximum speed share the same cap; on RC loss the lost action runs and is
    // set to hover, and no finish action follows the last waypoint.
    val missionConfig = MissionConfig(
        flyToWaylineMode = FlyToWaylineMode.SAFELY,
        finishAction = FinishAction.NO_ACTION,
        exitOnRcLost = ExitOnRcLost.EXECUTE_LOST_ACTION,
        executeRcLostAction = ExecuteRcLostAction.HOVER,
        globalTransitionalSpeed = MAX_MISSION_SPEED,
        maxSpeed = MAX_MISSION_SPEED,
        droneInfo = droneInfo,
        payloadInfo = payloadInfo,
    )

    // The camera list for the measurement actions comes from the same drone and payload info as
    // the mission config.
    val cameraSetup = CameraSetup.from(droneInfo, payloadInfo)

    // The template entry goes in first; the waylines entry is only opened after this returns.
    zipOutputStream.writeTemplateKml()

    // Every byte written until closeEntry below lands in this entry.
    zipOutputStream.putNextEntry(ZipEntry("wpmz/waylines.wpml"))

    // The whole document is built in memory and written to the entry only after the builder
    // returns.
    val document = wpmzKml {
        group("Document") {
            // Attached before the Folder, so the mission config precedes the waypoints in the
            // document.
            missionConfig.attachTo(this)

            group("Folder") {
                // A single template and a single wayline, both with id 0.
                wpmlIntValue("templateId", 0)
                // Makes each waypoint's executeHeight relative to the start point rather than
                // absolute.
                executeHeightMode(ExecuteHeightMode.RELATIVE_TO_START_POINT)
                wpmlIntValue("waylineId", 0)
                wpmlDoubleValue("autoFlightSpeed", MAX_MISSION_SPEED)

                // One factory instance, holding both consumers, is reused for every waypoint's
                // action group.
                val actionGroupFactory =
                    ActionGroupFactory(payloadInfo.payloadPositionIndex,
                        false,
                        indexedDJIActionConsumer,
                        offlineActionsConsumer)

                // Longitude and latitude never change, only height and index, so the flight is a
                // vertical climb from 2.1 to 50.1.
                ringValueMeasurementHeights.forEachIndexed { index, measurementHeight ->
                    val actionGroup = actionGroupFactory.makeRingValueMeasurementActionGroup(
                        measurementHeight,
                        index,
                        cameraSetup.cameras
                    )

                    // Heading, gimbal pitch and gimbal yaw are all fixed at 0, so every height is
                    // measured facing the same way. Straight-line flight is used, with zero
                    // damping distance.
                    val mark = WaylinesPlaceMark(
                        longitude = calibrationLocation.longitude,
                        latitude = calibrationLocation.latitude,
                        index = index,
                        executeHeight = measurementHeight,
                        waypointSpeed = MAX_MISSION_SPEED,
                        waypointHeadingParam = WaypointHeadingParam(
                            waypointHeadingMode = WaypointHeadingMode.FIXED,
                            waypointHeadingPathMode = WaypointHeadingPathMode.CLOCKWISE,
                            waypointHeadingAngle = 0.0f,
                        ),
                        waypointTurnParam = WaypointTurnParam(
                            waypointTurnMode = WaypointTurnMode.TO_POINT_AND_STOP_WITH_DISCONTINUITY_CURVATURE,
                            waypointTurnDampingDist = 0.0,
                        ),
                        useStraightLine = true,
                        actionGroup = listOf(actionGroup),
                        gimbalHeadingParam = GimbalHeadingParam(
                            waypointGimbalPitchAngle = 0.0,
                            waypointGimbalYawAngle = 0.0
                        ),
                    )

                    // Attached to the Folder builder inside the loop, so placemarks appear in
                    // index order.
                    mark.attachTo(this)
                }
            }
        }
    }

    // Kotlin's String.toByteArray() encodes as UTF-8.
    zipOutputStream.write(document.toText().toByteArray())
    // Closes only the waylines entry; the stream stays open for the caller to add entries or
    // finish it.
    zipOutputStream.closeEntry()

    // Each waypoint index is wrapped in its own list, e.g. index 3 becomes [3], giving eight lists
    // from [0] to [7].
    return ringValueMeasurementHeights.indices.map { index -> listOf(index) }
}
