package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

/**
 * MAVLink command ids (MAV_CMD).
 */
object MavCmd {

    /**
     * These are Int constants rather than an enum, so an id not listed here can still be carried
     * as a plain Int. Being const, each value is inlined into callers, so changing one needs
     * callers recompiled.
     */
    const val NAV_WAYPOINT = 16
    const val NAV_LOITER_UNLIM = 17
    const val NAV_LOITER_TURNS = 18
    const val NAV_LOITER_TIME = 19
    const val NAV_RETURN_TO_LAUNCH = 20
    const val NAV_LAND = 21
    const val NAV_TAKEOFF = 22
    const val NAV_LAND_LOCAL = 23
    const val NAV_TAKEOFF_LOCAL = 24
    const val NAV_FOLLOW = 25
    const val NAV_CONTINUE_AND_CHANGE_ALT = 30
    const val NAV_LOITER_TO_ALT = 31
    const val DO_FOLLOW = 32
    const val DO_FOLLOW_REPOSITION = 33
    const val DO_ORBIT = 34
    const val DO_FIGURE_EIGHT = 35
    const val NAV_ARC_WAYPOINT = 36
    const val NAV_ROI = 80
    const val NAV_PATHPLANNING = 81
    const val NAV_SPLINE_WAYPOINT = 82
    const val NAV_VTOL_TAKEOFF = 84
    const val NAV_VTOL_LAND = 85
    const val NAV_GUIDED_ENABLE = 92
    const val NAV_DELAY = 93
    const val NAV_PAYLOAD_PLACE = 94
    /**
     * NAV_LAST is a range marker, not a command. The NAV_ ids up to here (16 to 94) sit below it.
     * NAV_SET_YAW_SPEED (213), the NAV_FENCE_ ids (5000 to 5004) and NAV_RALLY_POINT (5100) lie
     * above it, so a check of "below NAV_LAST" misses them.
     */
    const val NAV_LAST = 95
    const val CONDITION_DELAY = 112
    const val CONDITION_CHANGE_ALT = 113
    const val CONDITION_DISTANCE = 114
    const val CONDITION_YAW = 115
    /**
     * CONDITION_LAST is a marker; only ids 112 to 115 fall between NAV_LAST and it. CONDITION_GATE
     * (4501) lies outside that range.
     */
    const val CONDITION_LAST = 159
    const val DO_SET_MODE = 176
    const val DO_JUMP = 177
    const val DO_CHANGE_SPEED = 178
    const val DO_SET_HOME = 179

    @Deprecated("Use PARAM_SET message instead.")
    const val DO_SET_PARAMETER = 180
    const val DO_SET_RELAY = 181
    const val DO_REPEAT_RELAY = 182
    const val DO_SET_SERVO = 183
    const val DO_REPEAT_SERVO = 184
    const val DO_FLIGHTTERMINATION = 185
    const val DO_CHANGE_ALTITUDE = 186
    const val DO_SET_ACTUATOR = 187
    const val DO_RETURN_PATH_START = 188
    const val DO_LAND_START = 189
    const val DO_RALLY_LAND = 190
    const val DO_GO_AROUND = 191
    const val DO_REPOSITION = 192
    const val DO_PAUSE_CONTINUE = 193
    const val DO_SET_REVERSE = 194
    const val DO_SET_ROI_LOCATION = 195
    const val DO_SET_ROI_WPNEXT_OFFSET = 196
    const val DO_SET_ROI_NONE = 197
    const val DO_SET_ROI_SYSID = 198
    const val DO_CONTROL_VIDEO = 200
    const val DO_SET_ROI = 201
    const val DO_DIGICAM_CONFIGURE = 202
    const val DO_DIGICAM_CONTROL = 203
    const val DO_MOUNT_CONFIGURE = 204
    const val DO_MOUNT_CONTROL = 205
    const val DO_SET_CAM_TRIGG_DIST = 206
    const val DO_FENCE_ENABLE = 207
    const val DO_PARACHUTE = 208
    const val DO_MOTOR_TEST = 209
    const val DO_INVERTED_FLIGHT = 210
    const val DO_GRIPPER = 211
    const val DO_AUTOTUNE_ENABLE = 212
    const val NAV_SET_YAW_SPEED = 213
    const val DO_SET_CAM_TRIGG_INTERVAL = 214
    const val DO_MOUNT_CONTROL_QUAT = 220
    const val DO_GUIDED_MASTER = 221
    const val DO_GUIDED_LIMITS = 222
    const val DO_ENGINE_CONTROL = 223
    const val DO_SET_MISSION_CURRENT = 224
    /**
     * DO_LAST is a marker; the DO_ ids from 176 to 224 sit below it. DO_SET_STANDARD_MODE,
     * DO_JUMP_TAG, DO_GIMBAL_MANAGER_, DO_TRIGGER_CONTROL, DO_VTOL_TRANSITION,
     * DO_SET_SAFETY_SWITCH_STATE and DO_WINCH are all above it. Range checks against DO_LAST
     * therefore miss these commands.
     */
    const val DO_LAST = 240
    /**
     * The PREFLIGHT_ ids start right after the DO_LAST marker.
     */
    const val PREFLIGHT_CALIBRATION = 241
    const val PREFLIGHT_SET_SENSOR_OFFSETS = 242
    const val PREFLIGHT_UAVCAN = 243
    const val PREFLIGHT_STORAGE = 245
    const val PREFLIGHT_REBOOT_SHUTDOWN = 246
    const val OVERRIDE_GOTO = 252
    const val OBLIQUE_SURVEY = 260
    const val DO_SET_STANDARD_MODE = 262
    const val MISSION_START = 300
    const val ACTUATOR_TEST = 310
    const val CONFIGURE_ACTUATOR = 311
    const val COMPONENT_ARM_DISARM = 400
    const val RUN_PREARM_CHECKS = 401
    const val ILLUMINATOR_ON_OFF = 405
    const val DO_ILLUMINATOR_CONFIGURE = 406
    const val GET_HOME_POSITION = 410
    const val INJECT_FAILURE = 420
    const val START_RX_PAIR = 500
    const val GET_MESSAGE_INTERVAL = 510
    const val SET_MESSAGE_INTERVAL = 511
    const val REQUEST_MESSAGE = 512

    @Deprecated("Use MAV_CMD_REQUEST_MESSAGE to request PROTOCOL_VERSION.")
    const val REQUEST_PROTOCOL_VERSION = 519
    const val REQUEST_AUTOPILOT_CAPABILITIES = 520
    const val REQUEST_CAMERA_INFORMATION = 521
    const val REQUEST_CAMERA_SETTINGS = 522
    const val REQUEST_STORAGE_INFORMATION = 525
    const val STORAGE_FORMAT = 526
    const val REQUEST_CAMERA_CAPTURE_STATUS = 527
    const val REQUEST_FLIGHT_INFORMATION = 528
    const val RESET_CAMERA_SETTINGS = 529
    const val SET_CAMERA_MODE = 530
    const val SET_CAMERA_ZOOM = 531
    const val SET_CAMERA_FOCUS = 532
    const val SET_STORAGE_USAGE = 533
    const val SET_CAMERA_SOURCE = 534
    const val JUMP_TAG = 600
    const val DO_JUMP_TAG = 601
    const val DO_GIMBAL_MANAGER_PITCHYAW = 1000
    const val DO_GIMBAL_MANAGER_CONFIGURE = 1001
    const val IMAGE_START_CAPTURE = 2000
    const val IMAGE_STOP_CAPTURE = 2001
    const val REQUEST_CAMERA_IMAGE_CAPTURE = 2002
    const val DO_TRIGGER_CONTROL = 2003
    const val CAMERA_TRACK_POINT = 2004
    const val CAMERA_TRACK_RECTANGLE = 2005
    const val CAMERA_STOP_TRACKING = 2010
    const val VIDEO_START_CAPTURE = 2500
    const val VIDEO_STOP_CAPTURE = 2501
    const val VIDEO_START_STREAMING = 2502
    const val VIDEO_STOP_STREAMING = 2503
    const val REQUEST_VIDEO_STREAM_INFORMATION = 2504
    const val REQUEST_VIDEO_STREAM_STATUS = 2505

    /**
     * From here on, declaration order is not numeric: 3000 and 3001 come before 2800 and 2510.
     * Look a command up by name or value, never by its position in this object.
     */
    const val DO_VTOL_TRANSITION = 3000

    const val ARM_AUTHORIZATION_REQUEST = 3001 // Request Authorization to arm the vehicle to a external entity, the arm authorizer is responsible to request all data that is needs from the vehicle before authorize or deny the request. If approved the progress of command_ack message should be set with period of time that this authorization is valid in seconds or in case it was denied it should be set with one of the reasons in ARM_AUTH_DENIED_REASON.

    const val PANORAMA_CREATE = 2800

    const val LOGGING_START = 2510
    const val LOGGING_STOP = 2511
    const val AIRFRAME_CONFIGURATION = 2520
    const val CONTROL_HIGH_LATENCY = 2600
    const val PAYLOAD_PREPARE_DEPLOY = 30001 // Deploy payload on a Lat / Lon / Alt position. This includes the navigation to reach the required release position and velocity.
    const val PAYLOAD_CONTROL_DEPLOY = 30002 // Control the payload deployment.
    /**
     * The user blocks are contiguous. WAYPOINT_USER_n is 31000 + n - 1, SPATIAL_USER_n is 31005 +
     * n - 1 and USER_n is 31010 + n - 1, e.g. USER_3 is 31012.
     */
    const val WAYPOINT_USER_1 = 31000 // User defined waypoint item. Ground Station will show the Vehicle as flying through this item.
    const val WAYPOINT_USER_2 = 31001 // User defined waypoint item. Ground Station will show the Vehicle as flying through this item.
    const val WAYPOINT_USER_3 = 31002 // User defined waypoint item. Ground Station will show the Vehicle as flying through this item.
    const val WAYPOINT_USER_4 = 31003 // User defined waypoint item. Ground Station will show the Vehicle as flying through this item.
    const val WAYPOINT_USER_5 = 31004 // User defined waypoint item. Ground Station will show the Vehicle as flying through this item.
    const val SPATIAL_USER_1 = 31005 // User defined spatial item. Ground Station will not show the Vehicle as flying through this item. Example: ROI item.
    const val SPATIAL_USER_2 = 31006 // User defined spatial item. Ground Station will not show the Vehicle as flying through this item. Example: ROI item.
    const val SPATIAL_USER_3 = 31007 // User defined spatial item. Ground Station will not show the Vehicle as flying through this item. Example: ROI item.
    const val SPATIAL_USER_4 = 31008 // User defined spatial item. Ground Station will not show the Vehicle as flying through this item. Example: ROI item.
    const val SPATIAL_USER_5 = 31009 // User defined spatial item. Ground Station will not show the Vehicle as flying through this item. Example: ROI item.
    const val USER_1 = 31010 // User defined command. Ground Station will not show the Vehicle as flying through this item. Example: MAV_CMD_DO_SET_PARAMETER item.
    const val USER_2 = 31011 // User defined command. Ground Station will not show the Vehicle as flying through this item. Example: MAV_CMD_DO_SET_PARAMETER item.
    const val USER_3 = 31012 // User defined command. Ground Station will not show the Vehicle as flying through this item. Example: MAV_CMD_DO_SET_PARAMETER item.
    const val USER_4 = 31013 // User defined command. Ground Station will not show the Vehicle as flying through this item. Example: MAV_CMD_DO_SET_PARAMETER item.
    const val USER_5 = 31014 // User defined command. Ground Station will not show the Vehicle as flying through this item. Example: MAV_CMD_DO_SET_PARAMETER item.
    const val SET_GUIDED_SUBMODE_STANDARD = 4000 // Set system to guided mode and specify that the vehicle should fly directly to the supplied waypoint (default guided submode).
    /**
     * This is one past SET_GUIDED_SUBMODE_STANDARD, at 4001.
     */
    const val SET_GUIDED_SUBMODE_CIRCLE = 4001
    const val CONDITION_GATE = 4501 // Delay mission state machine until gate has been reached.

    /**
     * The fence ids run in a row from 5000 to 5004. The rally point uses 5100, outside that block.
     */
    const val NAV_FENCE_RETURN_POINT = 5000

    const val NAV_FENCE_POLYGON_VERTEX_INCLUSION = 5001 // Mission item/command that defines the vertices of a polygon geofence breach inclusion area. Should contain a minimum of 3 vertices. MAV_CMD_DO_FENCE_ENABLE may be used to enable or disable all geofence functionality. MAV_CMD_DO_FENCE_ENABLE may also be used to specify which type of fence functionality is enabled.
    const val NAV_FENCE_POLYGON_VERTEX_EXCLUSION = 5002 // Mission item/command that defines the vertices of a polygon geofence breach exclusion area. Should contain a minimum of 3 vertices. MAV_CMD_DO_FENCE_ENABLE may be used to enable or disable all geofence functionality. MAV_CMD_DO_FENCE_ENABLE may also be used to specify which type of fence functionality is enabled.
    const val NAV_FENCE_CIRCLE_INCLUSION = 5003 // Mission item/command that defines a circular breach inclusion area. MAV_CMD_DO_FENCE_ENABLE may be used to enable or disable all geofence functionality. MAV_CMD_DO_FENCE_ENABLE may also be used to specify which type of fence functionality is enabled.
    /**
     * This is the exclusion counterpart of NAV_FENCE_CIRCLE_INCLUSION (5003).
     */
    const val NAV_FENCE_CIRCLE_EXCLUSION = 5004

    const val NAV_RALLY_POINT = 5100

    const val UAVCAN_GET_NODE_INFO = 5200 // Commands the vehicle to respond with a sequence of MAV_MSG_ID_UAVCAN_NODE_INFO messages.
    const val DO_SET_SAFETY_SWITCH_STATE = 5300
    const val CAN_FORWARD = 32000 // Request forwarding of CAN packets from the given CAN bus to the requesting system component. This can be used to send CAN packets to the bus. CAN frames are sent using MAV_CMD_CAN_SEND_FRAME, and forwarded frames are sent using MAVLINK_MSG_ID_CAN_FRAME. This command should be acknowledged once the request has been processed, or retried as necessary.
    /**
     * Every id here, up to 43003, stays below 65536 and so fits the uint16 command field of
     * MAVLink messages.
     */
    const val FIXED_MAG_CAL_YAW = 42006
    const val DO_WINCH = 42600 // Command to operate winch.
    const val EXTERNAL_POSITION_ESTIMATE = 43003 // Provide an external position estimate for use when dead-reckoning. This is meant to be used for occasional position resets that may be provided by a external system such as a remote pilot using landmarks over a video link.
}
