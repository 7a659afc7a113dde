/*
 * Models one entry in a plan's mission item list, and builds such entries through factory
 * functions in the companion object. Each factory sets a fixed command number, a frame and a
 * seven-slot params list. Factories that return a list build several items and give each one an id
 * from nextDoJumpIdWithFallback, called on the list built so far with the caller's jumpId as the
 * fallback. The MavLinkDroneSoftware value shapes the output: whether yaw travels inside the
 * waypoint item or needs its own yaw item, whether a gimbal-configure item comes first, and
 * whether PX4 pitch is nudged. Higher-level builders such as followPath, setRoi and
 * pointGimbalInFlightDirectionOfFlight are built from the lower ones, so a change to a low-level
 * factory reaches every caller above it.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

import ch.linia.mission_converter.calculateEstimatedRotationTimeSafe
import ch.linia.mission_converter.headingsEqual
import ch.linia.mission_converter.normalizeHeading
import ch.linia.mission_converter.normalizeHeadingSigned
import ch.linia.mission_converter.oppositeHeading
import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.utils.nextDoJumpIdWithFallback
import ch.linia.mission_converter.mission_model.common.CalibratedPoint
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import kotlin.math.abs

// Data class for a mission item
data class MissionItem(
    @get:JsonProperty("AMSLAltAboveTerrain") val AMSLAltAboveTerrain: Double? = null,
    @get:JsonProperty("Altitude") val Altitude: Double? = null,
    @get:JsonProperty("AltitudeMode") val AltitudeMode: Int? = null,
    val autoContinue: Boolean = true,
    val command: Int,
    val doJumpId: Int,
    val frame: Int,
    @JsonSerialize(using = DoubleListToIntSerializer::class)
    val params: List<Double?>,
    val type: String = "SimpleItem"
) {
    /**
     * Holds only factory functions and constants and keeps no state, so each call builds fresh
     * MissionItem values and the caller joins them in flight order.
     */
    companion object {
        /**
         * Altitude that takeOff uses in place of any requested altitude of zero or less.
         */
        const val DEFAULT_TAKE_OFF_ALTITUDE: Double = 2.0
        /**
         * A PX4 gimbal pitch within this many degrees of -90 is moved up to -90 plus this value,
         * so -90.0 becomes -89.99.
         */
        const val PX4_PITCH_NUDGE_DEG: Double = 0.01

        /**
         * Builds one take-off item whose altitude appears twice, in the Altitude field and in
         * params slot 7, so the two always match. A non-positive altitude prints a warning and is
         * replaced, so -5.0 gives 2.0 in both places; a positive altitude passes unchanged.
         */
        fun takeOff(jumpId: Int, altitude: Double = DEFAULT_TAKE_OFF_ALTITUDE): MissionItem {
            if (altitude <= 0) {
                println("Warning: Take off altitude $altitude is not above the ground. Clamping to $DEFAULT_TAKE_OFF_ALTITUDE.")
            }
            val adjustedTakeOffAltitude = if (altitude > 0) {
                altitude
            } else {
                DEFAULT_TAKE_OFF_ALTITUDE
            }
            return MissionItem(
                command = 22,
                type = "SimpleItem",
                Altitude = adjustedTakeOffAltitude,
                AltitudeMode = 1,
                doJumpId = jumpId,
                frame = 3,
                params = listOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, adjustedTakeOffAltitude)
            )
        }

        /**
         * Emits the item sequence for flying along path: first the forward-gimbal items, then one
         * or more items for each point. An empty path returns an empty list, so no gimbal item is
         * emitted either. When currentPosition is given it acts as the point before path[0], so
         * even the first point gets a heading.
         */
        fun followPath(
            jumpId: Int,
            path: List<CalibratedPoint>,
            droneSoftware: MavLinkDroneSoftware,
            // If we have already navigated to somewhere prior, we use currentPosition to calculate the yaw
            currentPosition: CalibratedPoint? = null
        ): List<MissionItem> {
            if (path.isEmpty()) return emptyList()
            val items = mutableListOf<MissionItem>()

            // The gimbal items go first, so each waypoint item after them takes its id from a list
            // that already holds them.
            items += setGimbalForward(
                jumpId = items.nextDoJumpIdWithFallback(jumpId),
                droneSoftware = droneSoftware
            )

            // previousPoint holds the last point flown to. It starts as currentPosition and is
            // null only before the first point when no position was supplied.
            var previousPoint = currentPosition
            for (point in path) {
                val previous = previousPoint
                // With no previous point no heading can be derived, so the first point becomes a
                // plain pass-through waypoint with no heading.
                if (previous == null) {
                    items += navigateToWaypoint(
                        jumpId = items.nextDoJumpIdWithFallback(jumpId),
                        point = point,
                        droneSoftware = droneSoftware,
                        passThrough = true
                    )
                } else {
                    // With a previous point, the heading is the yaw from previous to point.
                    // rotateFirst turns the drone to face the leg before flying it, and the
                    // default infinite rotationSpeed means no delay item is added. For example,
                    // path A, B with no currentPosition yields the gimbal items, a waypoint at A,
                    // then a yaw toward B (separate or compound) and a waypoint at B.
                    items += rotateAndNavigateToWaypoint(
                        jumpId = items.nextDoJumpIdWithFallback(jumpId),
                        currentPoint = previous,
                        targetPoint = point,
                        droneSoftware = droneSoftware,
                        passThrough = true,
                        rotateFirst = true
                    )
                }

                previousPoint = point
            }
            return items
        }

        /**
         * Builds one waypoint item at point's latitude, longitude and relative altitude; the
         * altitude is written into both Altitude and params slot 7. px4Heading reaches params slot
         * 4 only when the software supports yaw in the navigate command.
         */
        fun navigateToWaypoint(
            jumpId: Int,
            point: CalibratedPoint,
            droneSoftware: MavLinkDroneSoftware,
            px4Heading: Double? = null,
            passThrough: Boolean = false
        ): MissionItem {
            // takeIf yields null when yawInNavigateWaypointCommand is false, so a heading passed
            // for other software never appears in the output.
            val targetHeadingForParam = px4Heading.takeIf { droneSoftware.yawInNavigateWaypointCommand }
            // passThrough chooses between two command numbers. The pass-through form leaves slot 4
            // null when there is no heading, while the other form writes 0.0 there and 0.1 in slot
            // 1.
            if (passThrough) {
                return MissionItem(
                    command = 16,
                    type = "SimpleItem",
                    AltitudeMode = 1,
                    Altitude = point.relativeAltitude,
                    doJumpId = jumpId,
                    frame = 3,
                    params = listOf(
                        0.0,
                        0.0,
                        0.0,
                        targetHeadingForParam,
                        point.latitude,
                        point.longitude,
                        point.relativeAltitude
                    )
                )
            } else {
                return MissionItem(
                    command = 19,
                    type = "SimpleItem",
                    AltitudeMode = 1,
                    Altitude = point.relativeAltitude,
                    doJumpId = jumpId,
                    frame = 3,
                    params = listOf(
                        0.1,
                        0.0,
                        0.0,
                        targetHeadingForParam ?: 0.0,
                        point.latitude,
                        point.longitude,
                        point.relativeAltitude
                    )
                )
            }
        }

        /**
         * Overload that derives the target heading as the yaw from currentPoint to targetPoint and
         * then delegates. currentPoint is used only for that heading and never becomes a waypoint.
         */
        fun rotateAndNavigateToWaypoint(
            jumpId: Int,
            currentPoint: CalibratedPoint,
            targetPoint: CalibratedPoint,
            currentHeading: Double? = null,
            droneSoftware: MavLinkDroneSoftware,
            rotationSpeed: Double = Double.POSITIVE_INFINITY,
            passThrough: Boolean = false,
            rotateFirst: Boolean = false
        ): List<MissionItem> {
            return rotateAndNavigateToWaypoint(
                jumpId = jumpId,
                point = targetPoint,
                targetHeading = currentPoint.calculateYawHeadingTo(targetPoint),
                currentHeading = currentHeading,
                droneSoftware = droneSoftware,
                rotationSpeed = rotationSpeed,
                passThrough = passThrough,
                rotateFirst = rotateFirst
            )
        }

        /**
         * Returns the waypoint item at point. When the software cannot carry yaw in that item, it
         * also returns whatever yawRotation produces (none, one or two items), placed before or
         * after the waypoint according to rotateFirst. When compound yaw is supported, the heading
         * travels inside the waypoint item and rotateFirst has no effect.
         */
        fun rotateAndNavigateToWaypoint(
            jumpId: Int,
            point: CalibratedPoint,
            targetHeading: Double,
            currentHeading: Double? = null,
            droneSoftware: MavLinkDroneSoftware,
            rotationSpeed: Double = Double.POSITIVE_INFINITY,
            passThrough: Boolean = false,
            rotateFirst: Boolean = false
        ): List<MissionItem> {
            val items = mutableListOf<MissionItem>()

            // navigateToWaypoint and yawRotation read the same flag. Here it ensures only one of
            // the two yaw paths runs, so the heading is never both embedded in the waypoint and
            // emitted as a separate item.
            val compoundYawSupported = droneSoftware.yawInNavigateWaypointCommand
            if (rotateFirst && !compoundYawSupported) {
                items += yawRotation(
                    jumpId = items.nextDoJumpIdWithFallback(jumpId),
                    targetHeading = targetHeading,
                    droneSoftware = droneSoftware,
                    rotationSpeed = rotationSpeed,
                    rotationPoint = point,
                    currentHeading = currentHeading
                )
            }

            items += navigateToWaypoint(
                jumpId = items.nextDoJumpIdWithFallback(jumpId),
                point = point,
                droneSoftware = droneSoftware,
                px4Heading = targetHeading,
                passThrough = passThrough
            )

            // With rotateFirst false, the drone flies first and then turns at point, so the yaw
            // items use point as their rotation point in both orders.
            if (!rotateFirst && !compoundYawSupported) {
                items += yawRotation(
                    jumpId = items.nextDoJumpIdWithFallback(jumpId),
                    targetHeading = targetHeading,
                    droneSoftware = droneSoftware,
                    rotationSpeed = rotationSpeed,
                    rotationPoint = point,
                    currentHeading = currentHeading
                )
            }

            return items
        }

        /**
         * Produces the items that turn the drone to targetHeading at rotationPoint. Both headings
         * are normalized first, and nothing is emitted if headingsEqual reports them equal.
         * Software with yaw in the navigate command gets a single pass-through waypoint at
         * rotationPoint that carries the heading. Otherwise a yaw command item is emitted,
         * followed by a delay only when rotationSpeed is finite and positive.
         */
        fun yawRotation(
            jumpId: Int,
            targetHeading: Double,
            droneSoftware: MavLinkDroneSoftware,
            rotationSpeed: Double = Double.POSITIVE_INFINITY,
            rotationPoint: CalibratedPoint,
            currentHeading: Double? = null
        ): List<MissionItem> {
            val targetHeading = normalizeHeading(targetHeading)
            // A null current heading stays null here. It is passed to headingsEqual as null and is
            // replaced only when the wait time is estimated.
            val currentHeading = currentHeading.takeIf { it != null }?.let {normalizeHeading(it)}

            if (headingsEqual(currentHeading, targetHeading)) {
                return emptyList()
            }

            // This branch gives its single item the caller's jumpId directly, without
            // nextDoJumpIdWithFallback.
            if (droneSoftware.yawInNavigateWaypointCommand) {
                return listOf(
                    navigateToWaypoint(
                        jumpId = jumpId,
                        point = rotationPoint,
                        px4Heading = targetHeading,
                        passThrough = true,
                        droneSoftware = droneSoftware
                    )
                )
            }

            val items = mutableListOf<MissionItem>()

            // Condition yaw to the target heading
            items += MissionItem(
                command = 115,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    targetHeading,       // param1: yaw angle in degrees (0-360, -1 for unchanged)
                    0.0,       // param2: yaw speed in degrees per second (0 for default)
                    0.0,       // param3: direction (0: shortest path, 1: clockwise, -1: counterclockwise)
                    0.0,       // param4: relative offset (0: absolute, 1: relative)
                    0.0,       // param5: unused (can be 0)
                    0.0,       // param6: unused (can be 0)
                    0.0        // param7: unused (can be 0)
                )
            )

            // The infinite default speed, and NaN, skip the wait and return only the yaw item.
            // Zero or negative finite speeds also get no delay, through the check below.
            if (!rotationSpeed.isFinite())  {
                return items
            }

            if (rotationSpeed > 0.0) {
                // The wait is estimated from the current heading to the target at rotationSpeed.
                // When the current heading is unknown, oppositeHeading(targetHeading) is used as
                // the starting heading. delay then turns any negative estimate into 0.
                val waitRotationDurationInSeconds = calculateEstimatedRotationTimeSafe(
                    currentHeading ?: oppositeHeading(targetHeading),
                    targetHeading,
                    rotationSpeed
                )
                // wait long enough for the yaw to stop
                items += delay(
                    jumpId = items.nextDoJumpIdWithFallback(jumpId),
                    duration = waitRotationDurationInSeconds
                )
            }

            return items
        }

        /**
         * Builds the gimbal items: first a configureGimbal item if the software requires taking
         * gimbal control, then one item with pitch and yaw wrapped into the range from -180 up to
         * but not including 180. bodyLock selects the flag bitmask written to params slot 5.
         */
        fun setCameraGimbal(jumpId: Int, pitch: Double, yaw: Double, droneSoftware: MavLinkDroneSoftware, bodyLock: Boolean = false): List<MissionItem> {
            val items = mutableListOf<MissionItem>()

            if (droneSoftware.requiresTakingGimbalControl) {
                items += configureGimbal(
                    jumpId = items.nextDoJumpIdWithFallback(jumpId)
                )
            }

            // adjust gimbal pitch to be within -180 to 180 degrees
            val inputPitch = if (pitch < -180.0 || pitch > 180.0) {
                // An out-of-range pitch only prints a warning. The value is kept as it is and
                // wrapped by the next step.
                println("Warning: Pitch value $pitch is out of range (-180 to 180). This may cause unexpected behavior.")
                pitch
            } else {
                pitch
            }
            // (x + 180) mod 360 - 180 wraps any angle, because Kotlin's Double.mod with a positive
            // divisor never returns a negative result. For example, 190 gives -170, 180 gives -180
            // and 270 gives -90.
            val pitch = ((inputPitch + 180.0).mod(360.0) - 180.0).let {
                // This when is used as a value, so it must cover every MavLinkDroneSoftware value.
                // Adding a new value requires a branch here.
                when (droneSoftware) {
                    MavLinkDroneSoftware.ArduPilot -> it
                    MavLinkDroneSoftware.PX4 -> {
                        // Only PX4 pitch is nudged. A wrapped pitch within 0.01 degrees of -90,
                        // such as -90.0 or -89.995, becomes -89.99; ArduPilot and UNKNOWN keep the
                        // wrapped value.
                        if (abs(-90.0 - it) < PX4_PITCH_NUDGE_DEG) {
                            // nudge the pitch away from exactly -90 degrees
                            -90.0 + PX4_PITCH_NUDGE_DEG
                        } else {
                            it
                        }
                    }
                    MavLinkDroneSoftware.UNKNOWN -> it
                }
            }

            // adjust gimbal yaw to be within -180 to 180 degrees
            val inputYaw = if (yaw < -180.0 || yaw > 180.0) {
                // As with pitch, this only prints a warning; the wrapping comes next.
                println("Warning: Yaw value $yaw is out of range (-180 to 180). This may cause unexpected behavior.")
                yaw
            } else {
                yaw
            }
            // Yaw is wrapped the same way as pitch but is never nudged, so 350 becomes -10.
            val yaw = (inputYaw + 180.0).mod(360.0) - 180.0
            // no flags with body lock, flag 16 otherwise
            val flagBitmask = if (bodyLock) {
                0b0000000000000000
            } else {
                0b0000000000010000

            }
            // Set gimbal pitch and yaw to absolute angles
            items += MissionItem(
                command = 1000,
                type = "SimpleItem",
                frame = 2,
                doJumpId = items.nextDoJumpIdWithFallback(jumpId),
                params = listOf(
                    pitch,     // param1: pitch (absolute angle)
                    yaw,       // param2: yaw (absolute angle)
                    0.0,       // param3: not used
                    0.0,       // param4: not used
                    flagBitmask.toDouble(), // param5: flag bitmask
                    0.0,       // param6: custom values (not used)
                    0.0        // param7: custom values (not used)
                )
            )

            return items
        }

        /**
         * Points the gimbal at pitch 0 and yaw 0, using the same bodyLock true setting as
         * setCameraGimbalRelativeToDrone.
         */
        fun setGimbalForward(jumpId: Int, droneSoftware: MavLinkDroneSoftware) = setCameraGimbal(
            jumpId = jumpId,
            pitch = 0.0,
            yaw = 0.0,
            droneSoftware = droneSoftware,
            bodyLock = true
        )

        /**
         * Turns an earth-frame yaw into one relative to the drone by subtracting droneHeading. For
         * example, earthYaw 10 with droneHeading 350 gives -340 before normalizeHeadingSigned, and
         * any leftover out-of-range value is wrapped again in setCameraGimbal, where -340 would
         * become 20.
         */
        fun setCameraGimbalRelativeToDrone(jumpId: Int, pitch: Double, earthYaw: Double, droneHeading: Double, droneSoftware: MavLinkDroneSoftware) = setCameraGimbal(
            jumpId = jumpId,
            pitch = pitch,
            yaw = normalizeHeadingSigned(earthYaw - droneHeading),
            droneSoftware = droneSoftware,
            bodyLock = true
        )

        /**
         * Single item with fixed params; slots 5 and 6 are null rather than 0.0. setCameraGimbal
         * emits it before the angle item when requiresTakingGimbalControl is set.
         */
        fun configureGimbal(jumpId: Int): MissionItem {
            return MissionItem(
                command = 1001,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    -2.0,
                    -2.0,
                    -1.0,
                    -1.0,
                    null,
                    null,
                    0.0
                )
            )
        }

        /**
         * Aims the gimbal from waypoint toward roiPoint with bodyLock false, so the yaw passed on
         * is the earth-frame heading. yawOverride replaces only the yaw; the pitch always comes
         * from calculatePitchTo.
         */
        fun setRoiFromWaypointRelativeToEarth(
            jumpId: Int,
            waypoint: CalibratedPoint,
            roiPoint: CalibratedPoint,
            droneSoftware: MavLinkDroneSoftware,
            yawOverride: Double? = null
        ): List<MissionItem> {
            return setCameraGimbal(
                jumpId = jumpId,
                pitch = waypoint.calculatePitchTo(roiPoint),
                yaw = yawOverride ?: waypoint.calculateYawHeadingTo(roiPoint),
                droneSoftware = droneSoftware,
                bodyLock = false
            )
        }

        /**
         * Aims the same way as the earth-frame variant, but makes the yaw relative to droneHeading
         * before it reaches setCameraGimbal, with bodyLock true.
         */
        fun setRoiFromWaypointRelativeToDrone(
            jumpId: Int,
            waypoint: CalibratedPoint,
            roiPoint: CalibratedPoint,
            droneHeading: Double,
            droneSoftware: MavLinkDroneSoftware,
            yawOverride: Double? = null
        ): List<MissionItem> {
            return setCameraGimbalRelativeToDrone(
                jumpId = jumpId,
                pitch = waypoint.calculatePitchTo(roiPoint),
                earthYaw = yawOverride ?: waypoint.calculateYawHeadingTo(roiPoint),
                droneHeading = droneHeading,
                droneSoftware = droneSoftware
            )
        }

        /**
         * Picks one of three ROI strategies. useRtk takes priority over
         * useRelativeGimbalAdjustments when both are true.
         */
        fun setRoi(
            jumpId: Int,
            waypoint: CalibratedPoint,
            roiPoint: CalibratedPoint,
            droneHeading: Double,
            droneSoftware: MavLinkDroneSoftware,
            yawOverride: Double? = null,
            useRtk: Boolean,
            useRelativeGimbalAdjustments: Boolean
        ): List<MissionItem> {
            // The RTK path emits one location item for roiPoint and ignores waypoint,
            // droneHeading, yawOverride and droneSoftware, so no gimbal-configure item is added
            // even for software that requires one.
            if (useRtk) {
                return listOf(
                    setRoiWithRtk(
                        jumpId = jumpId,
                        point = roiPoint
                    )
                )
            } else if (useRelativeGimbalAdjustments) {
                return setRoiFromWaypointRelativeToDrone(
                    jumpId = jumpId,
                    waypoint = waypoint,
                    roiPoint = roiPoint,
                    droneHeading = droneHeading,
                    yawOverride = yawOverride,
                    droneSoftware = droneSoftware
                )
            } else {
                return setRoiFromWaypointRelativeToEarth(
                    jumpId = jumpId,
                    waypoint = waypoint,
                    roiPoint = roiPoint,
                    yawOverride = yawOverride,
                    droneSoftware = droneSoftware
                )
            }
        }

        /**
         * Unlike the gimbal-angle paths, this item carries the ROI position itself, so no angles
         * are computed.
         */
        fun setRoiWithRtk(
            jumpId: Int,
            point: CalibratedPoint
        ): MissionItem {
            return MissionItem(
                command = 195,
                type = "SimpleItem",
                frame = 3, // MAV_FRAME_GLOBAL_RELATIVE_ALT
                doJumpId = jumpId,
                params = listOf(
                    0.0,
                    0.0,
                    0.0,
                    0.0,                  // param4: Unused
                    point.latitude,       // param5: Latitude (as double)
                    point.longitude,      // param6: Longitude
                    point.relativeAltitude // param7: Altitude in meters
                )
            )
        }

        /**
         * Takes only an id, so the item is the same for every drone software and every ROI
         * previously set.
         */
        fun clearRoi(jumpId: Int): MissionItem {
            return MissionItem(
                command = 197,
                type = "SimpleItem",
                frame = 2, // action frame is irrelevant.

                doJumpId = jumpId,
                params = listOf(
                    0.0,
                    0.0,
                    0.0,       // param3: Unused
                    0.0,       // param4: Unused
                    0.0,       // param5: Unused
                    0.0,       // param6: Unused
                    0.0        // param7: Unused
                )
            )
        }

        /**
         * Writes focalLength unchecked into params slot 2, with 3.0 always in slot 1.
         */
        fun setCameraFocalLength(jumpId: Int, focalLength: Double): MissionItem {
            return MissionItem(
                command = 531,
                type = "SimpleItem",
                frame = 2, // MAV_FRAME_MISSION

                doJumpId = jumpId,
                params = listOf(
                    3.0,      // param1: camera source
                    focalLength,      // param2: focal length
                    0.0,      // param3: unused
                    0.0,      // param4: unused
                    0.0,      // param5: unused
                    0.0,      // param6: unused
                    0.0       // param7: unused
                )
            )
        }

        /**
         * A negative distance prints a warning and becomes 0, so -3.5 gives 0.0; zero and positive
         * values pass unchanged.
         */
        fun setCameraFocusDistance(jumpId: Int, focusDistance: Double): MissionItem {
            if (focusDistance < 0) {
                println("Warning: Focus distance value $focusDistance is negative. Clamping to 0.")
            }
            val adjustedFocusDistance = focusDistance.coerceAtLeast(0.0)
            return MissionItem(
                command = 532,
                type = "SimpleItem",
                frame = 2, // MAV_FRAME_MISSION

                doJumpId = jumpId,
                params = listOf(
                    3.0,      // param1: camera source
                    adjustedFocusDistance,      // param2: focus distance in meters
                    0.0,      // param3: unused
                    0.0,      // param4: unused
                    0.0,      // param5: unused
                    0.0,      // param6: unused
                    0.0       // param7: unused
                )
            )
        }

        /**
         * The focus distance is the 3D distance from currentPoint to focusPoint, and the clamp in
         * setCameraFocusDistance applies to it as well.
         */
        fun setCameraFocusPoint(jumpId: Int, currentPoint: CalibratedPoint, focusPoint: CalibratedPoint): MissionItem {
            return setCameraFocusDistance(
                jumpId = jumpId,
                // this is the 3d distance between the current point and the focus point
                focusDistance = currentPoint.calculate3dDistanceTo(focusPoint)
            )
        }


        /**
         * Fixed item with 0.0 in slots 1 and 2; slots 3 to 7 are null rather than 0.0.
         */
        fun setCameraMode(jumpId: Int): MissionItem {
            return MissionItem(
                command = 530,
                type = "SimpleItem",
                frame = 2, // MAV_FRAME_MISSION

                doJumpId = jumpId,
                params = listOf(0.0, 0.0, null, null, null, null, null)
            )
        }

        /**
         * Fixed item with 1.0 in slots 1 and 5 and zeros elsewhere; it takes no argument besides
         * the id.
         */
        fun takePhoto(jumpId: Int): MissionItem {
            return MissionItem(
                command = 203,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0)
            )
        }


        /**
         * imageId defaults to jumpId, so jumpId 12 with no imageId writes 12.0 into params slot 2.
         * A null focusDistance becomes 0.0, and unlike setCameraFocusDistance, negative values are
         * not clamped.
         */
        fun configurePhaseOneCamera(jumpId: Int, focusDistance: Double?, imageId: Int? = null): MissionItem {
            val imageId = imageId ?: jumpId
            return MissionItem(
                command = 202,
                type = "SimpleItem",
                frame = 2, // MAV_FRAME_MISSION
                doJumpId = jumpId,
                params = listOf(
                    focusDistance ?: 0.0,  // focus distance
                    imageId.toDouble(),  // id of the image
                    0.0, 0.0, 0.0, 0.0, 0.0
                )
            )
        }

        /**
         * A negative duration prints a warning and becomes 0, so -2.0 gives 0.0. This also bounds
         * the estimated wait that yawRotation passes in.
         */
        fun delay(jumpId: Int, duration: Double): MissionItem {
            if (duration < 0) {
                println("Warning: Delay value $duration is negative. Clamping to 0.")
            }
            val adjustedDuration = duration.coerceAtLeast(0.0)
            return MissionItem(
                command = 93,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    adjustedDuration,    // param1: Delay in seconds
                    -1.0,    // param2: Hour (-1 for current)
                    -1.0,    // param3: Minute (-1 for current)
                    -1.0,    // param4: Second (-1 for current)
                    0.0,     // param5: Reserved
                    0.0,     // param6: Reserved
                    0.0      // param7: Reserved
                )
            )
        }

        /**
         * distance goes unchecked into slot 1; immediateTrigger sets slot 3 to 1.0, and to 0.0
         * otherwise.
         */
        fun setCameraTriggerDistance(
            jumpId: Int,
            distance: Double,
            immediateTrigger: Boolean = false
        ): MissionItem {
            return MissionItem(
                command = 206,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    distance, // trigger distance
                    0.0,
                    if (immediateTrigger) { // trigger once immediately
                        1.0
                    } else {
                        0.0
                    },
                    0.0,
                    0.0,
                    0.0,
                    0.0
                )
            )
        }

        /**
         * maxSpeedMs, when given, caps the speed from above only. For example, 12.0 with a max of
         * 8.0 gives 8.0, while 5.0 stays 5.0; no lower bound is applied.
         */
        fun setGroundSpeed(
            jumpId: Int,
            speedMs: Double,
            maxSpeedMs: Double? = null
        ): MissionItem {
            val actualSpeed = if (maxSpeedMs != null) {
                speedMs.coerceAtMost(maxSpeedMs)
            } else {
                speedMs
            }
            return MissionItem(
                command = 178,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    1.0,
                    actualSpeed,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0
                )
            )
        }

        /**
         * Same command as setCameraTriggerDistance with every slot 0.0, so it matches
         * setCameraTriggerDistance(jumpId, 0.0).
         */
        fun stopCameraTriggerDistance(jumpId: Int): MissionItem {
            return MissionItem(
                command = 206,
                type = "SimpleItem",
                frame = 2,
                doJumpId = jumpId,
                params = listOf(
                    0.0, // trigger distance
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0
                )
            )
        }

        /**
         * Aims the gimbal from currentWaypoint toward nextWaypoint through setRoi, with RTK off
         * and no yaw override. If currentWaypoint or currentHeading is missing, it falls back to
         * the forward-gimbal items and nextWaypoint is not used.
         */
        fun pointGimbalInFlightDirectionOfFlight(
            jumpId: Int,
            nextWaypoint: CalibratedPoint,
            useRelativeGimbalAdjustments: Boolean,
            currentWaypoint: CalibratedPoint? = null,
            currentHeading: Double? = null,
            droneSoftware: MavLinkDroneSoftware
        ): List<MissionItem> {
            if (currentWaypoint == null || currentHeading == null) {
                return setGimbalForward(
                    jumpId = jumpId,
                    droneSoftware = droneSoftware
                )
            }
            return setRoi(
                jumpId = jumpId,
                waypoint = currentWaypoint,
                roiPoint = nextWaypoint,
                droneHeading = currentHeading,
                droneSoftware = droneSoftware,
                yawOverride = null,
                useRtk = false,
                useRelativeGimbalAdjustments = useRelativeGimbalAdjustments
            )
        }
    }
}
