package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

import ch.linia.mission_converter.mission_model.common.CalibrationOffset

/**
 * Settings for generating one mission. Every field has a default, so a bare MissionConfig() gives
 * an ArduPilot mission with zero calibration offset, no RTK, no zoom or focus point, absolute
 * gimbal adjustments and no launch waypoint. Speeds are in m/s and °/s, and the yaw range is in
 * degrees.
 */
data class MissionConfig(
    /**
     * Maximum drone speed in m/s. All trajectories will have the maximum
     * speed contained within this limit.
     */
    val maxSpeed: Double = 10.0,

    /**
     * The maximum rotation speed of the drone in °/s.
     */
    val rotationSpeed: Double = 30.0,

    /**
     * The drone software to be used by the drone for the mission.
     * This changes the used commands and the generated delay commands.
     *
     * @see MavLinkDroneSoftware
     */
    val droneSoftware: MavLinkDroneSoftware = MavLinkDroneSoftware.ArduPilot,

    /**
     * If true, the order of the waypoints along the spans is reversed.
     */
    val reverseSpans: Boolean = false,

    /**
     * Calibration offsets of the drone, added to/removed from the spans
     * (and obstacles).
     */
    val calibrationOffset: CalibrationOffset = CalibrationOffset(0.0, 0.0, 0.0),

    /**
     * If set to true, the drone uses RTK positioning.
     */
    val usesRtk: Boolean = false,

    /**
     * Delay at the waypoint before taking the photo.
     */
    val delayBeforePhoto: Double = 1.0,

    /**
     * Delay after the camera shot.
     */
    val delayAfterPhoto: Double = 1.0,

    /**
     * Amount of gimbal yaw adjustment in degrees that is applied when selecting
     * 'Double Side' target method.
     */
    val gimbalYawRange: Double = 20.0,

    /**
     * Enables the mission zoom for each point. For each photo, the focal length is changed
     * to the one specified in the target.
     */
    val enableMissionZoom: Boolean = false,

    /**
     * If true, the focal point is put somewhere along the target.
     */
    val enableFocusPoint: Boolean = false,

    /**
     * If true, the heading and gimbal pitch are increased by last known value,
     * instead of an absolute value.
     */
    val useRelativeGimbalAdjustments: Boolean = false,

    /**
     * If true, the launch command is included as first waypoint.
     */
    val launchFromGround: Boolean = false,

    )
