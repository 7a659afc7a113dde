package ch.linia.liniaair.drone.droneManager.mavlink

/**
 * These are MAVLink message IDs, which can be used as messageId when setting a message interval.
 * Numbers missing from the sequence have no constant here. IDs above 255, such as 12904, do not
 * fit the one-byte ID of MAVLink 1 and only travel over MAVLink 2.
 */
class MavMessage
{
    // TYPE=MESSAGE
    companion object {

        /**
         * ID: 0
         * Name: HEARTBEAT
         *
         * The heartbeat message shows that a system is present and responding. The type of the MAV and Autopilot hardware allow the receiving system to treat further messages from this system appropriately (e.g. by laying out the user interface based on the autopilot). This microservice is documented at https://mavlink.io/en/services/heartbeat.html
         */
        const val HEARTBEAT = 0

        /**
         * ID: 1
         * Name: SYS_STATUS
         *
         * The general system state. If the system is following the MAVLink standard, the system state is mainly defined by three orthogonal states/modes: The system mode, which is either LOCKED (motors shut down and locked), MANUAL (system under RC control), GUIDED (system with autonomous position control, position setpoint controlled manually) or AUTO (system guided by path/waypoint planner). The autonomy state of the system, which is the degree of autonomy for which the system was configured to run. This is a configuration parameter applied prior to (rather than concurrently with) system operation. For example, an Unmanned Air System configured for FULLY autonomous control (autonomy state) would not be instructed to fly a double waypoint mission. However, it could be instructed (at the system mode level) to fly GUIDED to a specific waypoint. The system state. This is the system status flag as defined in MAV_STATE which indicates if the system is considered to be 'flying', 'landed', 'WAYPOINT_COMPLETE', etc. Note:    The values MAV_MODE, MAV_STATE and MAV_AUTONOMY_STATE values define the most common states and modes and MAVLink microservices/commands should rely on these definitions if possible. However users can also define and use system specific custom_mode values, where available to communicate more information, and/or to override the normal state machine transitions. For example, PX4 defines numerous (140+) custom_mode definitions for PX4 Flight Stack and Aux Modes.
         */
        const val SYS_STATUS = 1

        /**
         * ID: 2
         * Name: SYSTEM_TIME
         *
         * The system time is the time of the master clock, typically the computer clock of the main onboard computer.
         */
        const val SYSTEM_TIME = 2

        /**
         * ID: 4
         * Name: PING
         *
         * Deprecated. Use TIMESYNC instead. A ping message either requesting or responding to a ping. This allows to measure the system latencies, including serial port, radio modem and UDP connections. The ping microservice is documented at https://mavlink.io/en/services/ping.html
         */
        @Deprecated("Superseded by TIMESYNC (2011-08). To be removed / merged with TIMESYNC.")
        const val PING = 4

        /**
         * ID: 5
         * Name: CHANGE_OPERATOR_CONTROL
         *
         * Request to control this MAV
         */
        const val CHANGE_OPERATOR_CONTROL = 5

        /**
         * ID: 6
         * Name: CHANGE_OPERATOR_CONTROL_ACK
         *
         * Accept / deny control of this MAV
         */
        const val CHANGE_OPERATOR_CONTROL_ACK = 6

        /**
         * ID: 7
         * Name: AUTH_KEY
         *
         * Emit an encrypted signature / key identifying this system. PRIVATE USE ONLY!
         */
        const val AUTH_KEY = 7

        /**
         * ID: 8
         * Name: LINK_NODE_STATUS
         *
         * Status generated in each node in the communication chain and injected into MAVLink stream.
         */
        const val LINK_NODE_STATUS = 8

        /**
         * ID: 11
         * Name: SET_MODE
         *
         * Set the system mode, as defined by enum MAV_MODE. There is no target component id as the mode is by definition for the overall aircraft, not only for one component. THIS INTERFACE HAS BEEN REMOVED. USE COMMAND_LONG WITH MAV_CMD_DO_SET_MODE INSTEAD.
         */
        @Deprecated("Superseded by MAV_CMD_DO_SET_MODE (2015-12). Use COMMAND_LONG with MAV_CMD_DO_SET_MODE instead.")
        const val SET_MODE = 11

        /**
         * ID: 20
         * Name: PARAM_REQUEST_READ
         *
         * Request to read the value of an onboard parameter.
         */
        const val PARAM_REQUEST_READ = 20

        /**
         * ID: 21
         * Name: PARAM_REQUEST_LIST
         *
         * Request all parameters of this component. All parameters should be emitted in response as PARAM_VALUE.
         */
        const val PARAM_REQUEST_LIST = 21

        /**
         * ID: 22
         * Name: PARAM_VALUE
         *
         * Emit the value of a onboard parameter. The inclusion of param_count and param_index in the message allows the recipient to keep track of received parameters and allows him to re-request missing parameters after a loss or timeout. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html
         */
        const val PARAM_VALUE = 22

        /**
         * ID: 23
         * Name: PARAM_SET
         *
         * Set a parameter value (write new value to permanent storage). The receiving component should acknowledge the new parameter value by broadcasting a PARAM_VALUE message (broadcasting ensures that multiple GCS all have an up-to-date list of all parameters). If the sending GCS did not receive a PARAM_VALUE within its timeout time, it should re-send the PARAM_SET message. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html.
         */
        const val PARAM_SET = 23

        /**
         * ID: 24
         * Name: GPS_RAW_INT
         *
         * The global position, as returned by the Global Positioning System (GPS). This is  NOT the global position estimate of the system, but rather a RAW sensor value. See message GLOBAL_POSITION_INT for the global position estimate.
         */
        const val GPS_RAW_INT = 24

        /**
         * ID: 25
         * Name: GPS_STATUS
         *
         * The positioning status, as reported by GPS. This message is intended to display status information about each satellite visible to the receiver. See message GLOBAL_POSITION_INT for the global position estimate. This message can contain information for up to 20 satellites.
         */
        const val GPS_STATUS = 25

        /**
         * ID: 26
         * Name: SCALED_IMU
         *
         * The RAW IMU readings for the usual 9DOF sensor setup. This message should contain the scaled values to the described units
         */
        const val SCALED_IMU = 26

        /**
         * ID: 27
         * Name: RAW_IMU
         *
         * The RAW IMU readings for the usual 9DOF sensor setup. This message should always contain the true raw values without any scaling to allow data capture and system debugging.
         */
        const val RAW_IMU = 27

        /**
         * ID: 28
         * Name: RAW_PRESSURE
         *
         * The RAW pressure readings for the typical setup of one absolute pressure and one differential pressure sensor. The sensor values should be the raw, UNSCALED ADC values.
         */
        const val RAW_PRESSURE = 28

        /**
         * ID: 29
         * Name: SCALED_PRESSURE
         *
         * The pressure readings for the typical setup of one absolute and differential pressure sensor. The units are as specified in each field.
         */
        const val SCALED_PRESSURE = 29

        /**
         * ID: 30
         * Name: ATTITUDE
         *
         * The attitude in the aeronautical frame (right-handed, Z-down, Y-right, X-front, ZYX, intrinsic).
         */
        const val ATTITUDE = 30

        /**
         * ID: 31
         * Name: ATTITUDE_QUATERNION
         *
         * The attitude in the aeronautical frame (right-handed, Z-down, X-front, Y-right), expressed as quaternion. Quaternion order is w, x, y, z and a zero rotation would be expressed as (1 0 0 0).
         */
        const val ATTITUDE_QUATERNION = 31

        /**
         * ID: 32
         * Name: LOCAL_POSITION_NED
         *
         * The filtered local position (e.g. fused computer vision and accelerometers). Coordinate frame is right-handed, Z-axis down (aeronautical frame, NED / north-east-down convention)
         */
        const val LOCAL_POSITION_NED = 32

        /**
         * ID: 33
         * Name: GLOBAL_POSITION_INT
         *
         * The filtered global position (e.g. fused GPS and accelerometers). The position is in GPS-frame (right-handed, Z-up). It is designed as scaled integer message since the resolution of float is not sufficient.
         */
        const val GLOBAL_POSITION_INT = 33

        /**
         * ID: 34
         * Name: RC_CHANNELS_SCALED
         *
         * The scaled values of the RC channels received. (-100%) -10000, (0%) 0, (100%) 10000. Channels that are inactive should be set to UINT16_MAX.
         */
        const val RC_CHANNELS_SCALED = 34

        /**
         * ID: 35
         * Name: RC_CHANNELS_RAW
         *
         * The RAW values of the RC channels received. The standard PPM modulation is as follows: 1000 microseconds: 0%, 2000 microseconds: 100%. A value of UINT16_MAX implies the channel is unused. Individual receivers/transmitters might violate this specification.
         */
        const val RC_CHANNELS_RAW = 35

        /**
         * ID: 36
         * Name: SERVO_OUTPUT_RAW
         *
         * Superseded by ACTUATOR_OUTPUT_STATUS. The RAW values of the servo outputs (for RC input from the remote, use the RC_CHANNELS messages). The standard PPM modulation is as follows: 1000 microseconds: 0%, 2000 microseconds: 100%.
         */
        const val SERVO_OUTPUT_RAW = 36

        /**
         * ID: 37
         * Name: MISSION_REQUEST_PARTIAL_LIST
         *
         * Request a partial list of mission items from the system/component. https://mavlink.io/en/services/mission.html. If start and end index are the same, just send one waypoint.
         */
        const val MISSION_REQUEST_PARTIAL_LIST = 37

        /**
         * ID: 38
         * Name: MISSION_WRITE_PARTIAL_LIST
         *
         * This message is sent to the MAV to write a partial list. If start index == end index, only one item will be transmitted / updated. If the start index is NOT 0 and above the current list size, this request should be REJECTED!
         */
        const val MISSION_WRITE_PARTIAL_LIST = 38

        /**
         * ID: 39
         * Name: MISSION_ITEM
         *
         * Message encoding a mission item. This message is emitted to announce the presence of a mission item and to set a mission item on the system. The mission item can be either in x, y, z meters (type: LOCAL) or x:lat, y:lon, z:altitude. Local frame is Z-down, right handed (NED), global frame is Z-up, right handed (ENU). NaN may be used to indicate an optional/default value (e.g. to use the system's current latitude or yaw rather than a specific value). See also https://mavlink.io/en/services/mission.html. Use MISSION_ITEM_INT for best documentation
         */
        @Deprecated("Replaced by MISSION_ITEM_INT (2020-06).")
        const val MISSION_ITEM = 39

        /**
         * ID: 40
         * Name: MISSION_REQUEST
         *
         * Request the information of the mission item with the sequence number seq. The response of the system to this message should be a MISSION_ITEM or MISSION_ITEM_INT message. https://mavlink.io/en/services/mission.html
         */
        @Deprecated("Replaced by MISSION_REQUEST_INT (2020-06). A system that gets this request should respond with MISSION_ITEM_INT (as though MISSION_REQUEST_INT was received).")
        const val MISSION_REQUEST = 40

        /**
         * ID: 41
         * Name: MISSION_SET_CURRENT
         *
         * Set the mission item with sequence number seq as the current item and emit MISSION_CURRENT (whether or not the mission number changed). If a mission is currently being executed, the system will continue to this new mission item on the shortest path, skipping any intermediate mission items.  Note that mission jump repeat counters are not reset (see MAV_CMD_DO_JUMP param2).  This message may trigger a mission state-machine change on some systems: for example from MISSION_STATE_NOT_STARTED or MISSION_STATE_PAUSED to MISSION_STATE_ACTIVE.  If the system is in mission mode, on those systems this command might therefore start, restart or resume the mission. If the system is not in mission mode this message must not trigger a switch to mission mode.
         */
        @Deprecated("Superseded by MAV_CMD_DO_SET_MISSION_CURRENT (2022-08).")
        const val MISSION_SET_CURRENT = 41

        /**
         * ID: 42
         * Name: MISSION_CURRENT
         *
         * Message that announces the sequence number of the current active mission item. The MAV will fly towards this mission item. https://mavlink.io/en/services/mission.html
         */
        const val MISSION_CURRENT = 42

        /**
         * ID: 43
         * Name: MISSION_REQUEST_LIST
         *
         * Request the overall list of mission items from the system/component.
         */
        const val MISSION_REQUEST_LIST = 43

        /**
         * ID: 44
         * Name: MISSION_COUNT
         *
         * This message is emitted as response to MISSION_REQUEST_LIST by the MAV and to initiate a write transaction. The GCS can then request the individual mission item based on the knowledge of the total number of waypoints.
         */
        const val MISSION_COUNT = 44

        /**
         * ID: 45
         * Name: MISSION_CLEAR_ALL
         *
         * Delete all mission items at once.
         */
        const val MISSION_CLEAR_ALL = 45

        /**
         * ID: 46
         * Name: MISSION_ITEM_REACHED
         *
         * A certain mission item has been reached. The system will either hold this position (or circle on the orbit) or (if the autocontinue on the WP was set) continue to the next waypoint.
         */
        const val MISSION_ITEM_REACHED = 46

        /**
         * ID: 47
         * Name: MISSION_ACK
         *
         * Acknowledgment message during waypoint handling. The type field states if this message is a positive ack (type=0) or if an error happened (type=non-zero).
         */
        const val MISSION_ACK = 47

        /**
         * ID: 48
         * Name: SET_GPS_GLOBAL_ORIGIN
         *
         * Sets the GPS coordinates of the vehicle local origin (0,0,0) position. Vehicle should emit GPS_GLOBAL_ORIGIN irrespective of whether the origin is changed. This enables transform between the local coordinate frame and the global (GPS) coordinate frame, which may be necessary when (for example) indoor and outdoor settings are connected and the MAV should move from in- to outdoor.
         */
        @Deprecated("Superseded by MAV_CMD_DO_SET_GLOBAL_ORIGIN (2025-04).")
        const val SET_GPS_GLOBAL_ORIGIN = 48

        /**
         * ID: 49
         * Name: GPS_GLOBAL_ORIGIN
         *
         * Publishes the GPS coordinates of the vehicle local origin (0,0,0) position. Emitted whenever a new GPS-Local position mapping is requested or set - e.g. following SET_GPS_GLOBAL_ORIGIN message.
         */
        const val GPS_GLOBAL_ORIGIN = 49

        /**
         * ID: 50
         * Name: PARAM_MAP_RC
         *
         * Bind a RC channel to a parameter. The parameter should change according to the RC channel value.
         */
        const val PARAM_MAP_RC = 50

        /**
         * ID: 51
         * Name: MISSION_REQUEST_INT
         *
         * Request the information of the mission item with the sequence number seq. The response of the system to this message should be a MISSION_ITEM_INT message. https://mavlink.io/en/services/mission.html
         */
        const val MISSION_REQUEST_INT = 51

        /**
         * ID: 54
         * Name: SAFETY_SET_ALLOWED_AREA
         *
         * Set a safety zone (volume), which is defined by two corners of a cube. This message can be used to tell the MAV which setpoints/waypoints to accept and which to reject. Safety areas are often enforced by national or competition regulations.
         */
        const val SAFETY_SET_ALLOWED_AREA = 54

        /**
         * ID: 55
         * Name: SAFETY_ALLOWED_AREA
         *
         * Read out the safety zone the MAV is currently enforcing.
         */
        const val SAFETY_ALLOWED_AREA = 55

        /**
         * ID: 61
         * Name: ATTITUDE_QUATERNION_COV
         *
         * The attitude in the aeronautical frame (right-handed, Z-down, X-front, Y-right), expressed as quaternion. Quaternion order is w, x, y, z and a zero rotation would be expressed as (1 0 0 0).
         */
        const val ATTITUDE_QUATERNION_COV = 61

        /**
         * ID: 62
         * Name: NAV_CONTROLLER_OUTPUT
         *
         * The state of the fixed wing navigation and position controller.
         */
        const val NAV_CONTROLLER_OUTPUT = 62

        /**
         * ID: 63
         * Name: GLOBAL_POSITION_INT_COV
         *
         * The filtered global position (e.g. fused GPS and accelerometers). The position is in GPS-frame (right-handed, Z-up). It is designed as scaled integer message since the resolution of float is not sufficient. NOTE: This message is intended for onboard networks / companion computers and higher bandwidth links and optimized for accuracy and completeness. Please use the GLOBAL_POSITION_INT message for a minimal subset.
         */
        const val GLOBAL_POSITION_INT_COV = 63

        /**
         * ID: 64
         * Name: LOCAL_POSITION_NED_COV
         *
         * The filtered local position (e.g. fused computer vision and accelerometers). Coordinate frame is right-handed, Z-axis down (aeronautical frame, NED / north-east-down convention)
         */
        const val LOCAL_POSITION_NED_COV = 64

        /**
         * ID: 65
         * Name: RC_CHANNELS
         *
         * The PPM values of the RC channels received. The standard PPM modulation is as follows: 1000 microseconds: 0%, 2000 microseconds: 100%. A value of UINT16_MAX implies the channel is unused. Individual receivers/transmitters might violate this specification.
         */
        const val RC_CHANNELS = 65

        /**
         * ID: 66
         * Name: REQUEST_DATA_STREAM
         *
         * Superseded by MESSAGE_INTERVAL. This message was previously in the ardupilotmega.xml dialect.
         */
        @Deprecated("Superseded by MAV_CMD_SET_MESSAGE_INTERVAL (2015-08).")
        const val REQUEST_DATA_STREAM = 66

        /**
         * ID: 67
         * Name: DATA_STREAM
         *
         * Superseded by MESSAGE_INTERVAL. This message was previously in the ardupilotmega.xml dialect.
         */
        @Deprecated("Superseded by MESSAGE_INTERVAL (2015-08).")
        const val DATA_STREAM = 67

        /**
         * ID: 69
         * Name: MANUAL_CONTROL
         *
         * This message provides an API for manually controlling the vehicle using standard joystick axes nomenclature, along with a joystick-like input device. Unused axes can be disabled and buttons states are transmitted as individual on/off bits of a bitmask
         */
        const val MANUAL_CONTROL = 69

        /**
         * ID: 70
         * Name: RC_CHANNELS_OVERRIDE
         *
         * The RAW values of the RC channels sent to the MAV to override info received from the RC radio. A value of UINT16_MAX means no change to that channel. A value of 0 means control of that channel should be released back to the RC radio. The standard PPM modulation is as follows: 1000 microseconds: 0%, 2000 microseconds: 100%. Individual receivers/transmitters might violate this specification.
         */
        const val RC_CHANNELS_OVERRIDE = 70

        /**
         * ID: 73
         * Name: MISSION_ITEM_INT
         *
         * Message encoding a mission item. This message is emitted to announce the presence of a mission item and to set a mission item on the system. The mission item can be either in x, y, z meters (type: LOCAL) or x:lat, y:lon, z:altitude. Local frame is Z-down, right handed (NED), global frame is Z-up, right handed (ENU). NaN or INT32_MAX may be used in float/integer params (respectively) to indicate optional/default values (e.g. to use the component's current latitude, yaw rather than a specific value). See also https://mavlink.io/en/services/mission.html.
         */
        const val MISSION_ITEM_INT = 73

        /**
         * ID: 74
         * Name: VFR_HUD
         *
         * Metrics typically displayed on a HUD for fixed wing aircraft.
         */
        const val VFR_HUD = 74

        /**
         * ID: 75
         * Name: COMMAND_INT
         *
         * Send a command with up to seven parameters to the MAV, where params 5 and 6 are integers and the other values are floats. This is preferred over COMMAND_LONG as it allows the MAV_FRAME_* to be specified for interpreting positional information, such as altitude. COMMAND_INT is also preferred when sending latitude and longitude data in params 5 and 6, as it allows for greater precision. Param 5 and 6 encode positional data as scaled integers, where the scaling depends on the actual command value.
         */
        const val COMMAND_INT = 75

        /**
         * ID: 76
         * Name: COMMAND_LONG
         *
         * Send a command with up to seven parameters to the MAV.
         */
        const val COMMAND_LONG = 76

        /**
         * ID: 77
         * Name: COMMAND_ACK
         *
         * Report status of a command. Includes feedback whether the command was executed. In addition to this message, MAV_EVENT_ID_COMMAND_ACK may be emitted in an event (as a prioritized multi-cast message following a Short-Form Command Protocol, e.g. for mavlink's MAV_CMD_REQUEST_MESSAGE). The command microservice is documented at https://mavlink.io/en/services/command.html
         */
        const val COMMAND_ACK = 77

        /**
         * ID: 80
         * Name: COMMAND_CANCEL
         *
         * Cancel a long running command. The target system should respond with a COMMAND_ACK to the original command with result=MAV_RESULT_CANCELLED if the long running process was cancelled. If it has already completed, the cancel action can be ignored. The cancel action can be retried until some sort of acknowledgement to the original command has been received. The command microservice is documented at https://mavlink.io/en/services/command.html
         */
        const val COMMAND_CANCEL = 80

        /**
         * ID: 81
         * Name: MANUAL_SETPOINT
         *
         * Set the vehicle attitude and body angular rates.
         */
        const val MANUAL_SETPOINT = 81

        /**
         * ID: 82
         * Name: SET_ATTITUDE_TARGET
         *
         * Sets a desired vehicle attitude. Used by an external controller to command the vehicle (manual controller or other system).
         */
        const val SET_ATTITUDE_TARGET = 82

        /**
         * ID: 83
         * Name: ATTITUDE_TARGET
         *
         * Reports the current commanded attitude of the vehicle as specified by the autopilot. This should match the commands sent in a SET_ATTITUDE_TARGET message if the vehicle is being controlled this way.
         */
        const val ATTITUDE_TARGET = 83

        /**
         * ID: 84
         * Name: SET_POSITION_TARGET_LOCAL_NED
         *
         * Sets a desired vehicle position, velocity, and/or acceleration in a local frame of reference. A local frame is a (right-handed) cartesian coordinate system, where the origin might move with the vehicle (for example, aligned with the GPS location when the vehicle armed). This message may be used to command vehicle position/velocity/acceleration directly from an external controller; it's suitable for lower-bandwidth and lower-latency use (for example, 50Hz). Note that it is not possible to send target velocities in components different to the body frame. Note that it is not possible to send target accelerations in components different to the local frame.
         */
        const val SET_POSITION_TARGET_LOCAL_NED = 84

        /**
         * ID: 85
         * Name: POSITION_TARGET_LOCAL_NED
         *
         * Reports the current commanded vehicle position, velocity, and acceleration as specified by the autopilot. This should match the commands sent in SET_POSITION_TARGET_LOCAL_NED if the vehicle is being controlled this way.
         */
        const val POSITION_TARGET_LOCAL_NED = 85

        /**
         * ID: 86
         * Name: SET_POSITION_TARGET_GLOBAL_INT
         *
         * Sets a desired vehicle position in a global coordinate system (WGS84). Used by an external controller to command the vehicle (manual controller or other system). Note: This expects setpoint in geoid (AMSL) which is different to some GCS systems that use ellipsoidal altitude.
         */
        const val SET_POSITION_TARGET_GLOBAL_INT = 86

        /**
         * ID: 87
         * Name: POSITION_TARGET_GLOBAL_INT
         *
         * Reports the current commanded vehicle position, velocity, and acceleration as specified by the autopilot. This should match the commands sent in SET_POSITION_TARGET_GLOBAL_INT if the vehicle is being controlled this way.
         */
        const val POSITION_TARGET_GLOBAL_INT = 87

        /**
         * ID: 89
         * Name: LOCAL_POSITION_NED_SYSTEM_GLOBAL_OFFSET
         *
         * Offset to the local position due to a shift of the local origin (such as a shift of the GPS origin). This may be a step in the case of a EKF yaw reset, discrete GPS glitch fix, or a change in GPS origin. Subsequent local positions are relative to this new origin. The recipient should apply this offset to any relevant estimates or calculations to retain consistency. Note that "system global" is in NED and relative to the original zero position from system boot, not the GPS origin. However the offset is identical in both frames due to the GPS origin being positioned relative to the earth-centered origin.
         */
        const val LOCAL_POSITION_NED_SYSTEM_GLOBAL_OFFSET = 89

        /**
         * ID: 90
         * Name: HIL_STATE
         *
         * Deprecated: superseded by HIL_STATE_QUATERNION. The state of the simulation read from the autopilot.
         */
        @Deprecated("Superseded by HIL_STATE_QUATERNION (2013-07). Suffers from missing airspeed fields and singularities due to Euler angles.")
        const val HIL_STATE = 90

        /**
         * ID: 91
         * Name: HIL_CONTROLS
         */
        const val HIL_CONTROLS = 91

        /**
         * ID: 92
         * Name: HIL_RC_INPUTS_RAW
         *
         * The RAW values of the RC channels sent to the MAV to override info received from the RC radio. The standard PPM modulation is as follows: 1000 microseconds: 0, 2000 microseconds: 100. Individual receivers/transmitters might violate this specification.
         */
        const val HIL_RC_INPUTS_RAW = 92

        /**
         * ID: 93
         * Name: HIL_ACTUATOR_CONTROLS
         *
         * Sent from simulation to autopilot. This packet is useful for high throughput applications such as hardware in the loop simulations.
         */
        const val HIL_ACTUATOR_CONTROLS = 93

        /**
         * ID: 100
         * Name: OPTICAL_FLOW
         *
         * Optical flow from a flow sensor (e.g. optical mouse sensor)
         */
        const val OPTICAL_FLOW = 100

        /**
         * ID: 101
         * Name: GLOBAL_VISION_POSITION_ESTIMATE
         *
         * Global position/attitude estimate from a vision source.
         */
        const val GLOBAL_VISION_POSITION_ESTIMATE = 101

        /**
         * ID: 102
         * Name: VISION_POSITION_ESTIMATE
         *
         * Local position/attitude estimate from a vision source.
         */
        const val VISION_POSITION_ESTIMATE = 102

        /**
         * ID: 103
         * Name: VISION_SPEED_ESTIMATE
         *
         * Speed estimate from a vision source. This message is used both as a message sent to the component which is controlling the vehicle and carrying (3D) velocity estimates in the local frame, with the orientation as defined by VISION_POSITION_DELTA (typical use case: GPS-denied estimation for autonmous vehicles) and to publish (3D) velocity estimates which were received from the autopilot (use cases: third party GCS which is not currently controlling the vehicle or to report back to the system which has sent the original SET_VISION_XY_VELOCITY_YAW message).
         */
        const val VISION_SPEED_ESTIMATE = 103

        /**
         * ID: 104
         * Name: VICON_POSITION_ESTIMATE
         *
         * Global position estimate from a Vicon motion system source.
         */
        const val VICON_POSITION_ESTIMATE = 104

        /**
         * ID: 105
         * Name: HIGHRES_IMU
         *
         * The IMU readings in SI units in NED body frame. Note: If this is used for control of vision-only flying (e.g. no GPS available), then the update rate should be at least 120Hz in order for the estimator (EKF) to work properly.
         */
        const val HIGHRES_IMU = 105

        /**
         * ID: 106
         * Name: OPTICAL_FLOW_RAD
         *
         * Optical flow from an angular rate flow sensor (e.g. PX4FLOW or mouse sensor)
         */
        const val OPTICAL_FLOW_RAD = 106

        /**
         * ID: 107
         * Name: HIL_SENSOR
         *
         * The IMU readings in SI units in NED body frame
         */
        const val HIL_SENSOR = 107

        /**
         * ID: 108
         * Name: SIM_STATE
         *
         * Sent from autopilot to simulation. Hardware in the loop control outputs
         */
        const val SIM_STATE = 108

        /**
         * ID: 109
         * Name: RADIO_STATUS
         *
         * Status generated by radio and injected into MAVLink stream.
         */
        const val RADIO_STATUS = 109

        /**
         * ID: 110
         * Name: FILE_TRANSFER_PROTOCOL
         *
         * File transfer message
         */
        const val FILE_TRANSFER_PROTOCOL = 110

        /**
         * ID: 111
         * Name: TIMESYNC
         *
         * Time synchronization message.
         */
        const val TIMESYNC = 111

        /**
         * ID: 112
         * Name: CAMERA_TRIGGER
         *
         * Camera-IMU triggering and synchronisation message.
         */
        const val CAMERA_TRIGGER = 112

        /**
         * ID: 113
         * Name: HIL_GPS
         *
         * The global position, as returned by the Global Positioning System (GPS). This is  NOT the global position estimate of the system, but rather a RAW sensor value. See message GLOBAL_POSITION_INT for the global position estimate.
         */
        const val HIL_GPS = 113

        /**
         * ID: 114
         * Name: HIL_OPTICAL_FLOW
         *
         * Simulated optical flow from a flow sensor (e.g. PX4FLOW or optical mouse sensor)
         */
        const val HIL_OPTICAL_FLOW = 114

        /**
         * ID: 115
         * Name: HIL_STATE_QUATERNION
         *
         * The state of the simulation read from the autopilot. Note: This message is used by both PX4 and ArduPilot (but not INav).
         */
        const val HIL_STATE_QUATERNION = 115

        /**
         * ID: 116
         * Name: SCALED_IMU2
         *
         * The RAW IMU readings for 2nd 9DOF sensor setup. This message should contain the scaled values to the described units
         */
        const val SCALED_IMU2 = 116

        /**
         * ID: 117
         * Name: LOG_REQUEST_LIST
         *
         * Request a list of available logs. On some systems calling this may stop on-board logging until LOG_REQUEST_END is called. If there are no log files available this request shouldn't be answered.
         */
        const val LOG_REQUEST_LIST = 117

        /**
         * ID: 118
         * Name: LOG_ENTRY
         *
         * Reply to LOG_REQUEST_LIST
         */
        const val LOG_ENTRY = 118

        /**
         * ID: 119
         * Name: LOG_REQUEST_DATA
         *
         * Request a chunk of a log
         */
        const val LOG_REQUEST_DATA = 119

        /**
         * ID: 120
         * Name: LOG_DATA
         *
         * Reply to LOG_REQUEST_DATA
         */
        const val LOG_DATA = 120

        /**
         * ID: 121
         * Name: LOG_ERASE
         *
         * Erase all logs
         */
        const val LOG_ERASE = 121

        /**
         * ID: 122
         * Name: LOG_REQUEST_END
         *
         * Stop log transfer and resume normal logging
         */
        const val LOG_REQUEST_END = 122

        /**
         * ID: 123
         * Name: GPS_INJECT_DATA
         *
         * Deprecated: Replaced by GPS_RTCM_DATA (2022-05). Data for injecting into the onboard GPS (used for DGPS)
         */
        @Deprecated("Superseded by GPS_RTCM_DATA (2022-05).")
        const val GPS_INJECT_DATA = 123

        /**
         * ID: 124
         * Name: GPS2_RAW
         *
         * Second GPS data.
         */
        const val GPS2_RAW = 124

        /**
         * ID: 125
         * Name: POWER_STATUS
         *
         * Power supply status
         */
        const val POWER_STATUS = 125

        /**
         * ID: 126
         * Name: SERIAL_CONTROL
         *
         * Control a serial port. This can be used for raw access to an onboard serial peripheral such as a GPS or telemetry radio. It is designed to make it possible to update the devices firmware via MAVLink messages or change the devices settings. A message with zero bytes can be used to change just the baudrate.
         */
        const val SERIAL_CONTROL = 126

        /**
         * ID: 127
         * Name: GPS_RTK
         *
         * RTK GPS data. Gives information on the relative baseline calculation the GPS is reporting
         */
        const val GPS_RTK = 127

        /**
         * ID: 128
         * Name: GPS2_RTK
         *
         * RTK GPS data. Gives information on the relative baseline calculation the GPS is reporting
         */
        const val GPS2_RTK = 128

        /**
         * ID: 129
         * Name: SCALED_IMU3
         *
         * The RAW IMU readings for 3rd 9DOF sensor setup. This message should contain the scaled values to the described units
         */
        const val SCALED_IMU3 = 129

        /**
         * ID: 130
         * Name: DATA_TRANSMISSION_HANDSHAKE
         *
         * Data packet description for high speed links
         */
        const val DATA_TRANSMISSION_HANDSHAKE = 130

        /**
         * ID: 131
         * Name: ENCAPSULATED_DATA
         *
         * Data packet, size 253 bytes. The data and type information of the data transmission. Message is designed to be used in repetition (for many times / for multiple segments messages) in a sequence of segments using seqnr, and length fields. The first sequence of segments can be used to define the overall type. The sequence is ended when sequence full length < message length. In such a case the length of any next sequence, if there is any, is set to > data max length. If data transfer was successful the sequence ends with full length < message length. When using only one segment to send E.g. a text, then full length has to be smaller than segment max length, so if full length = max length, then a successive segment is needed, which has full length 0. Special FTP type formats are registered and described at https://mavlink.io/en/services/ftp.html
         */
        const val ENCAPSULATED_DATA = 131

        /**
         * ID: 132
         * Name: DISTANCE_SENSOR
         *
         * Distance sensor information for an onboard rangefinder.
         */
        const val DISTANCE_SENSOR = 132

        /**
         * ID: 133
         * Name: TERRAIN_REQUEST
         *
         * Request for terrain data and terrain status. See terrain protocol docs: https://mavlink.io/en/services/terrain.html
         */
        const val TERRAIN_REQUEST = 133

        /**
         * ID: 134
         * Name: TERRAIN_DATA
         *
         * Terrain data sent from a component.
         */
        const val TERRAIN_DATA = 134

        /**
         * ID: 135
         * Name: TERRAIN_CHECK
         *
         * Request that the vehicle report terrain height at the given location (expected response is a TERRAIN_REPORT). Used by GCS to check if vehicle has all terrain data required to plan mission.
         */
        const val TERRAIN_CHECK = 135

        /**
         * ID: 136
         * Name: TERRAIN_REPORT
         *
         * Response from a TERRAIN_CHECK request
         */
        const val TERRAIN_REPORT = 136

        /**
         * ID: 137
         * Name: SCALED_PRESSURE2
         *
         * Barometer readings for 2nd barometer
         */
        const val SCALED_PRESSURE2 = 137

        /**
         * ID: 138
         * Name: ATT_POS_MOCAP
         *
         * Motion capture attitude and position
         */
        const val ATT_POS_MOCAP = 138

        /**
         * ID: 139
         * Name: SET_ACTUATOR_CONTROL_TARGET
         *
         * Set the vehicle attitude and body angular rates.
         */
        const val SET_ACTUATOR_CONTROL_TARGET = 139

        /**
         * ID: 140
         * Name: ACTUATOR_CONTROL_TARGET
         *
         * Set vehicle attitude, body angular rates, and acceleration
         */
        const val ACTUATOR_CONTROL_TARGET = 140

        /**
         * ID: 141
         * Name: ALTITUDE
         *
         * The current system altitude.
         */
        const val ALTITUDE = 141

        /**
         * ID: 142
         * Name: RESOURCE_REQUEST
         *
         * The autopilot is requesting a resource (file, binary, other type of data)
         */
        const val RESOURCE_REQUEST = 142

        /**
         * ID: 143
         * Name: SCALED_PRESSURE3
         *
         * Barometer readings for 3rd barometer
         */
        const val SCALED_PRESSURE3 = 143

        /**
         * ID: 144
         * Name: FOLLOW_TARGET
         *
         * Current motion information from a designated system
         */
        const val FOLLOW_TARGET = 144

        /**
         * ID: 146
         * Name: CONTROL_SYSTEM_STATE
         *
         * The smoothed, monotonic system state used to feed the control loops of the system.
         */
        const val CONTROL_SYSTEM_STATE = 146

        /**
         * ID: 147
         * Name: BATTERY_STATUS
         *
         * Battery information. Current and consumed values are negative if the battery is being discharged. Field values are UINT or INT MAX if not available and should be ignored by the GCS.
         */
        const val BATTERY_STATUS = 147

        /**
         * ID: 148
         * Name: AUTOPILOT_VERSION
         *
         * Version and capability of autopilot software. This should be emitted in response to a request with MAV_CMD_REQUEST_MESSAGE.
         */
        const val AUTOPILOT_VERSION = 148

        /**
         * ID: 149
         * Name: LANDING_TARGET
         *
         * The location and information of an landing target, which can be a fiducial marker, radio beacon, visual marker, etc. The position of the target may be known in navigation frames (such as local or global frames), or the target may be tracked in image streams (such as camera frame). The backing sensor data driving this message (e.g. camera images or IR beacons) should have a timestamp at the center of exposure. If there is more than one sensor providing data, only one should publish this message. If there are multiple landing targets available, the one with highest certainty should be published. Note that there may be multiple instances of this message with the same target number, providing different target estimates, which can be fused by the receiver.
         */
        const val LANDING_TARGET = 149

        /**
         * ID: 162
         * Name: FENCE_STATUS
         *
         * Status of geo-fencing. Sent in extended status stream when fencing enabled.
         */
        const val FENCE_STATUS = 162

        /**
         * ID: 192
         * Name: MAG_CAL_REPORT
         *
         * Reports results of completed compass calibration. Sent until MAG_CAL_ACK received.
         */
        const val MAG_CAL_REPORT = 192

        /**
         * ID: 225
         * Name: EFI_STATUS
         *
         * EFI status output
         */
        const val EFI_STATUS = 225

        /**
         * ID: 230
         * Name: ESTIMATOR_STATUS
         *
         * Estimator status message including flags, innovation test ratios and estimated accuracies. The flags message is an integer bitmask containing information on which EKF outputs are valid. See the ESTIMATOR_STATUS_FLAGS enum definition for further information. The innovations are normalised to the expected 1-sigma distribution. For example, with healthy magnetometers, the 'mag_test_ratio' would be expected to be between 0 and 1 90% of the time.
         */
        const val ESTIMATOR_STATUS = 230

        /**
         * ID: 231
         * Name: WIND_COV
         *
         * Wind covariance estimate from vehicle.
         */
        const val WIND_COV = 231

        /**
         * ID: 232
         * Name: GPS_INPUT
         *
         * GPS sensor input message.  This is a raw sensor value sent by the GPS. This is NOT the global position estimate of the system.
         */
        const val GPS_INPUT = 232

        /**
         * ID: 233
         * Name: GPS_RTCM_DATA
         *
         * RTCM message for injecting into the onboard GPS (used for DGPS)
         */
        const val GPS_RTCM_DATA = 233

        /**
         * ID: 234
         * Name: HIGH_LATENCY
         *
         * DEPRECATED: Replaced by HIGH_LATENCY2 (2020-10). Message appropriate for high latency connections like Iridium. Only sent as a broadcast. The message definition is experimental and e.g. may change without warning.
         */
        @Deprecated("Superseded by HIGH_LATENCY2 (2020-10).")
        const val HIGH_LATENCY = 234

        /**
         * ID: 235
         * Name: HIGH_LATENCY2
         *
         * Message appropriate for high latency connections like Iridium (version 2). Only sent as a broadcast. The message definition is experimental and e.g. may change without warning.
         */
        const val HIGH_LATENCY2 = 235

        /**
         * ID: 241
         * Name: VIBRATION
         *
         * Vibration levels and accelerometer clipping
         */
        const val VIBRATION = 241

        /**
         * ID: 242
         * Name: HOME_POSITION
         *
         * Notification from the autopilot of the vehicle's home position. The position may change (for example, the vehicle may track the launch position). The vehicle will also emit the current home position during normal operation at low rates (no more than once every 2 seconds). If home is not set the lat/lon/alt fields are set to 0. Note: this message will move to the "event" microservice (and may be deprecated here) when that protocol is available.
         */
        const val HOME_POSITION = 242

        /**
         * ID: 243
         * Name: SET_HOME_POSITION
         *
         * This interface replaces DO_SET_HOME. Used by the vehicle to set the home position that some location-based actions will be relative to.
         */
        @Deprecated("Superseded by MAV_CMD_DO_SET_HOME (2022-02). The command protocol version (MAV_CMD_DO_SET_HOME) allows a GCS to detect when setting the home position has failed.")
        const val SET_HOME_POSITION = 243

        /**
         * ID: 244
         * Name: MESSAGE_INTERVAL
         *
         * This interface replaces DATA_STREAM
         */
        const val MESSAGE_INTERVAL = 244

        /**
         * ID: 245
         * Name: EXTENDED_SYS_STATE
         *
         * Provides state for additional features
         */
        const val EXTENDED_SYS_STATE = 245

        /**
         * ID: 246
         * Name: ADSB_VEHICLE
         *
         * The location and information of an ADSB vehicle
         */
        const val ADSB_VEHICLE = 246

        /**
         * ID: 247
         * Name: COLLISION
         *
         * Information about a potential collision
         */
        const val COLLISION = 247

        /**
         * ID: 248
         * Name: V2_EXTENSION
         *
         * Message implementing parts of the V2 payload specs in V1. Sent via broadcast. These messages are re-emitted by an UAV onboard router from a payload to a GCS.
         */
        const val V2_EXTENSION = 248

        /**
         * ID: 249
         * Name: MEMORY_VECT
         *
         * Send raw controller memory. The use of this message is discouraged for normal packets, but a quite efficient way for testing new messages and getting experimental debug output.
         */
        const val MEMORY_VECT = 249

        /**
         * ID: 250
         * Name: DEBUG_VECT
         */
        const val DEBUG_VECT = 250

        /**
         * ID: 251
         * Name: NAMED_VALUE_FLOAT
         *
         * Send a key-value pair as float. The use of this message is discouraged for normal packets, but a quite efficient way for testing new messages and getting experimental debug output.
         */
        const val NAMED_VALUE_FLOAT = 251

        /**
         * ID: 252
         * Name: NAMED_VALUE_INT
         *
         * Send a key-value pair as integer. The use of this message is discouraged for normal packets, but a quite efficient way for testing new messages and getting experimental debug output.
         */
        const val NAMED_VALUE_INT = 252

        /**
         * ID: 253
         * Name: STATUSTEXT
         *
         * Status text message. These messages are printed in yellow in the COMM console of QGroundControl. WARNING: They consume quite some bandwidth, so use only for important status and error messages. If implemented wisely, these messages are buffered on the MCU and sent only at a limited rate (e.g. 10 Hz).
         */
        const val STATUSTEXT = 253

        /**
         * ID: 254
         * Name: DEBUG
         *
         * Send a debug value. The index is used to discriminate between values. These values show up in the plot of QGroundControl as DEBUG N.
         */
        const val DEBUG = 254

        /**
         * ID: 256
         * Name: SETUP_SIGNING
         *
         * Setup a MAVLink2 signing key. If called with secret_key of all zero and zero initial_timestamp will disable signing
         */
        const val SETUP_SIGNING = 256

        /**
         * ID: 257
         * Name: BUTTON_CHANGE
         *
         * Report button state change.
         */
        const val BUTTON_CHANGE = 257

        /**
         * ID: 258
         * Name: PLAY_TUNE
         *
         * Deprecated: Replaced by PLAY_TUNE_V2 (2019-10). Control vehicle tone generation (buzzer)
         */
        @Deprecated("Superseded by PLAY_TUNE_V2 (2019-10). New version explicitly defines format. More interoperable.")
        const val PLAY_TUNE = 258

        /**
         * ID: 259
         * Name: CAMERA_INFORMATION
         *
         * Information about a camera. Can be requested with a MAV_CMD_REQUEST_MESSAGE command.
         */
        const val CAMERA_INFORMATION = 259

        /**
         * ID: 260
         * Name: CAMERA_SETTINGS
         *
         * Settings of a camera, can be requested using MAV_CMD_REQUEST_MESSAGE.
         */
        const val CAMERA_SETTINGS = 260

        /**
         * ID: 261
         * Name: STORAGE_INFORMATION
         *
         * Information about a storage medium. This message is sent in response to a request with MAV_CMD_REQUEST_MESSAGE and whenever the status of the storage changes (STORAGE_STATUS). Use MAV_CMD_REQUEST_MESSAGE.param2 to indicate the index/id of requested storage: 0 for all, 1 for first, 2 for second, etc.
         */
        const val STORAGE_INFORMATION = 261

        /**
         * ID: 262
         * Name: CAMERA_CAPTURE_STATUS
         *
         * Information about the status of a capture. Can be requested with a MAV_CMD_REQUEST_MESSAGE command.
         */
        const val CAMERA_CAPTURE_STATUS = 262

        /**
         * ID: 263
         * Name: CAMERA_IMAGE_CAPTURED
         *
         * Information about a captured image
         */
        const val CAMERA_IMAGE_CAPTURED = 263

        /**
         * ID: 264
         * Name: FLIGHT_INFORMATION
         *
         * Information about flight since last arming.
         */
        const val FLIGHT_INFORMATION = 264

        /**
         * ID: 265
         * Name: MOUNT_ORIENTATION
         *
         * Deprecated: Superseded by MAV_CMD_DO_GIMBAL_MANAGER_PITCHYAW (2020-01). The message can still be used to communicate with legacy gimbals implementing it. Orientation of a mount
         */
        @Deprecated("Superseded by MAV_CMD_DO_GIMBAL_MANAGER_PITCHYAW (2020-01). The message can still be used to communicate with legacy gimbals implementing it.")
        const val MOUNT_ORIENTATION = 265

        /**
         * ID: 266
         * Name: LOGGING_DATA
         *
         * A message containing logged data (see also MAV_CMD_LOGGING_START)
         */
        const val LOGGING_DATA = 266

        /**
         * ID: 267
         * Name: LOGGING_DATA_ACKED
         *
         * A message containing logged data which requires a LOGGING_ACK to be sent back
         */
        const val LOGGING_DATA_ACKED = 267

        /**
         * ID: 268
         * Name: LOGGING_ACK
         *
         * An ack for a LOGGING_DATA_ACKED message
         */
        const val LOGGING_ACK = 268

        /**
         * ID: 269
         * Name: VIDEO_STREAM_INFORMATION
         *
         * Information about video stream
         */
        const val VIDEO_STREAM_INFORMATION = 269

        /**
         * ID: 270
         * Name: VIDEO_STREAM_STATUS
         *
         * Information about the status of a video stream. It may be requested using MAV_CMD_REQUEST_MESSAGE.
         */
        const val VIDEO_STREAM_STATUS = 270

        /**
         * ID: 271
         * Name: CAMERA_FOV_STATUS
         *
         * Information about the field of view of a camera. Can be requested with a MAV_CMD_REQUEST_MESSAGE command.
         */
        const val CAMERA_FOV_STATUS = 271

        /**
         * ID: 275
         * Name: CAMERA_TRACKING_IMAGE_STATUS
         *
         * Camera tracking status, sent while in active tracking. Use MAV_CMD_SET_MESSAGE_INTERVAL to define message interval.
         */
        const val CAMERA_TRACKING_IMAGE_STATUS = 275

        /**
         * ID: 276
         * Name: CAMERA_TRACKING_GEO_STATUS
         *
         * Camera tracking status, sent while in active tracking. Use MAV_CMD_SET_MESSAGE_INTERVAL to define message interval.
         */
        const val CAMERA_TRACKING_GEO_STATUS = 276

        /**
         * ID: 277
         * Name: CAMERA_THERMAL_RANGE
         *
         * Temperature range for a camera thermal image.
         */
        const val CAMERA_THERMAL_RANGE = 277

        /**
         * ID: 280
         * Name: GIMBAL_MANAGER_INFORMATION
         *
         * Information about a high level gimbal manager. This message should be requested by a ground station using MAV_CMD_REQUEST_MESSAGE.
         */
        const val GIMBAL_MANAGER_INFORMATION = 280

        /**
         * ID: 281
         * Name: GIMBAL_MANAGER_STATUS
         *
         * Current status about a high level gimbal manager. This message should be broadcast at a low regular rate (e.g. 5Hz).
         */
        const val GIMBAL_MANAGER_STATUS = 281

        /**
         * ID: 282
         * Name: GIMBAL_MANAGER_SET_ATTITUDE
         *
         * High level message to control a gimbal's attitude. This message is to be sent to the gimbal manager (e.g. from a ground station). Angles and rates can be set to NaN according to use case.
         */
        const val GIMBAL_MANAGER_SET_ATTITUDE = 282

        /**
         * ID: 283
         * Name: GIMBAL_DEVICE_INFORMATION
         *
         * Information about a low level gimbal. This message should be requested by the gimbal manager or a ground station using MAV_CMD_REQUEST_MESSAGE. The maximum angles and rates are the limits by hardware. However, the limits by software used are likely different/smaller and dependent on mode/settings/etc..
         */
        const val GIMBAL_DEVICE_INFORMATION = 283

        /**
         * ID: 284
         * Name: GIMBAL_DEVICE_SET_ATTITUDE
         *
         * Low level message to control a gimbal device's attitude. This message is to be sent from the gimbal manager to the gimbal device component. Angles and rates can be set to NaN according to use case.
         */
        const val GIMBAL_DEVICE_SET_ATTITUDE = 284

        /**
         * ID: 285
         * Name: GIMBAL_DEVICE_ATTITUDE_STATUS
         *
         * Message reporting the status of a gimbal device. This message should be broadcasted by a gimbal device component. The angles encoded in the quaternion use the NED body frame convention. Alternative frames have to be specified in the MAV_FRAME flags. The status flags encode the actual control state of the gimbal.
         */
        const val GIMBAL_DEVICE_ATTITUDE_STATUS = 285

        /**
         * ID: 286
         * Name: AUTOPILOT_STATE_FOR_GIMBAL_DEVICE
         *
         * Low level message containing autopilot state relevant for a gimbal device. This message is to be sent from the gimbal manager to the gimbal device component. The data of this message closely resembles the one of the ATTITUDE_QUATERNION message. To allow for high frequency updates (in the order of 1kHz) without drop outs use of an UDP-like transport is required (via a companion computer for example).
         */
        const val AUTOPILOT_STATE_FOR_GIMBAL_DEVICE = 286

        /**
         * ID: 287
         * Name: GIMBAL_MANAGER_SET_PITCHYAW
         *
         * High level message to control a gimbal manually using angular offsets. The angles are defined relative to flat forward (x-axis forward, z-axis down). To control the actual pitch of a gimbal in a fixed world-frame (x-axis forward and horizontal), set the flags GIMBAL_MANAGER_FLAGS_LOCK and GIMBAL_MANAGER_FLAGS_PITCH_LOCK. To freeze the current pitch in the same frame, use pitch=pitchrate=NaN. The euler angles are expressed in the gimbal frame if, and only if, the flag GIMBAL_MANAGER_FLAGS_YAW_IN_VEHICLE_FRAME is not set. The roll is always expressed in the vehicle frame. The angular rates are relative to the gimbal frame (if GIMBAL_MANAGER_FLAGS_YAW_IN_VEHICLE_FRAME is not set).
         */
        const val GIMBAL_MANAGER_SET_PITCHYAW = 287

        /**
         * ID: 288
         * Name: GIMBAL_MANAGER_SET_MANUAL_CONTROL
         *
         * High level message to control a gimbal manually. The angles or angular rates are unitless; the actual rates will depend on internal gimbal manager settings/configs (under mavlink parameters). Angles and rates can be set to NaN according to use case.
         */
        const val GIMBAL_MANAGER_SET_MANUAL_CONTROL = 288

        /**
         * ID: 290
         * Name: ESC_INFO
         *
         * ESC information for lower rate stream.
         */
        const val ESC_INFO = 290

        /**
         * ID: 291
         * Name: ESC_STATUS
         *
         * ESC information for higher rate stream.
         */
        const val ESC_STATUS = 291

        /**
         * ID: 295
         * Name: AIRSPEED
         */
        const val AIRSPEED = 295

        /**
         * ID: 296
         * Name: GLOBAL_POSITION_SENSOR
         */
        const val GLOBAL_POSITION_SENSOR = 296

        /**
         * ID: 299
         * Name: WIFI_CONFIG_AP
         *
         * Configure WiFi AP SSID, password, and mode. This message is re-emitted as an acknowledgement by the AP. The message may be re-emitted with current values if the Wifi AP rejects configuration attempts.
         */
        const val WIFI_CONFIG_AP = 299

        /**
         * ID: 300
         * Name: PROTOCOL_VERSION
         *
         * Deprecated: Replaced by nothing (2025-11). No longer needed. Support is being removed from flight stacks. Version and capability of protocol version. This message is the response to REQUEST_PROTOCOL_VERSION and is used as part of the handshaking to establish which MAVLink version should be used on the network. Note that the information can also be requested with MAV_CMD_REQUEST_MESSAGE.
         */
        @Deprecated("Replaced by nothing (2025-11). No longer needed. Support is being removed from flight stacks.")
        const val PROTOCOL_VERSION = 300

        /**
         * ID: 301
         * Name: AIS_VESSEL
         *
         * General information describing a particular AIS vessel.
         */
        const val AIS_VESSEL = 301

        /**
         * ID: 310
         * Name: UAVCAN_NODE_STATUS
         *
         * General status information of an UAVCAN node. Please refer to the definition of the UAVCAN message "uavcan.protocol.NodeStatus" for the background information. The UAVCAN specification is available at http://uavcan.org.
         */
        const val UAVCAN_NODE_STATUS = 310

        /**
         * ID: 311
         * Name: UAVCAN_NODE_INFO
         *
         * General information describing a particular UAVCAN node. Please refer to the definition of the UAVCAN service "uavcan.protocol.GetNodeInfo" for the background information. This message should be emitted by the system if it is commanded with MAV_CMD_REQUEST_MESSAGE and parameter 2 set to 1.
         */
        const val UAVCAN_NODE_INFO = 311

        /**
         * ID: 320
         * Name: PARAM_EXT_REQUEST_READ
         *
         * Request to read the value of an onboard parameter. The inclusion of param_id and param_index in the message allows a targeted request to select exactly one parameter to read. MAVLink implementations that do not support param_id string will ignore this request and instead act as if the field is empty (null); in which case param_index may be used to request a specific parameter. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html
         */
        const val PARAM_EXT_REQUEST_READ = 320

        /**
         * ID: 321
         * Name: PARAM_EXT_REQUEST_LIST
         *
         * Request all parameters of this component. After this request, all parameters are emitted. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html
         */
        const val PARAM_EXT_REQUEST_LIST = 321

        /**
         * ID: 322
         * Name: PARAM_EXT_VALUE
         *
         * Emit the value of a onboard parameter. The inclusion of param_count and param_index in the message allows the recipient to keep track of received parameters and allows him to re-request missing parameters after a loss or timeout. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html
         */
        const val PARAM_EXT_VALUE = 322

        /**
         * ID: 323
         * Name: PARAM_EXT_SET
         *
         * Set a parameter value. In order to deal with message loss (and retransmission of PARAM_EXT_SET), when setting a parameter value and the new value is the same as the current value, you will immediately get a PARAM_EXT_ACK response. If the current state is PARAM_ACK_IN_PROGRESS, you will accordingly receive a PARAM_ACK_IN_PROGRESS in response. The parameter microservice is documented at https://mavlink.io/en/services/parameter.html
         */
        const val PARAM_EXT_SET = 323

        /**
         * ID: 324
         * Name: PARAM_EXT_ACK
         *
         * Response from a PARAM_EXT_SET message.
         */
        const val PARAM_EXT_ACK = 324

        /**
         * ID: 330
         * Name: OBSTACLE_DISTANCE
         *
         * Obstacle distances in front of the sensor, starting from the left in increment degrees to the right
         */
        const val OBSTACLE_DISTANCE = 330

        /**
         * ID: 331
         * Name: ODOMETRY
         *
         * Odometry message to communicate odometry information with an external interface. Fits ROS REP 147 standard for aerial vehicles (http://www.ros.org/reps/rep-0147.html).
         */
        const val ODOMETRY = 331

        /**
         * ID: 332
         * Name: TRAJECTORY_REPRESENTATION_WAYPOINTS
         *
         * Describe a trajectory using an array of up-to 5 waypoints in the local frame (MAV_FRAME_LOCAL_NED).
         */
        @Deprecated("Replaced by nothing (2025-03). Implemented PX4 v1.11 to v1.14. Not used in current flight stacks.")
        const val TRAJECTORY_REPRESENTATION_WAYPOINTS = 332

        /**
         * ID: 333
         * Name: TRAJECTORY_REPRESENTATION_BEZIER
         *
         * Describe a trajectory using an array of up-to 5 bezier control points in the local frame (MAV_FRAME_LOCAL_NED).
         */
        @Deprecated("Replaced by nothing (2025-03). Implemented PX4 v1.11 to v1.14. Not used in current flight stacks.")
        const val TRAJECTORY_REPRESENTATION_BEZIER = 333

        /**
         * ID: 334
         * Name: CELLULAR_STATUS
         */
        const val CELLULAR_STATUS = 334

        /**
         * ID: 335
         * Name: ISBD_LINK_STATUS
         *
         * Status of the Iridium SBD link.
         */
        const val ISBD_LINK_STATUS = 335

        /**
         * ID: 336
         * Name: CELLULAR_CONFIG
         */
        const val CELLULAR_CONFIG = 336

        /**
         * ID: 339
         * Name: RAW_RPM
         */
        const val RAW_RPM = 339

        /**
         * ID: 340
         * Name: UTM_GLOBAL_POSITION
         *
         * The global position resulting from GPS and sensor fusion.
         */
        const val UTM_GLOBAL_POSITION = 340

        /**
         * ID: 345
         * Name: PARAM_ERROR
         */
        const val PARAM_ERROR = 345

        /**
         * ID: 350
         * Name: DEBUG_FLOAT_ARRAY
         */
        const val DEBUG_FLOAT_ARRAY = 350

        /**
         * ID: 360
         * Name: ORBIT_EXECUTION_STATUS
         *
         * Vehicle status report that is sent out while orbit execution is in progress (see MAV_CMD_DO_ORBIT).
         */
        const val ORBIT_EXECUTION_STATUS = 360

        /**
         * ID: 361
         * Name: FIGURE_EIGHT_EXECUTION_STATUS
         *
         * Vehicle status report that is sent out while figure eight execution is in progress (see MAV_CMD_DO_FIGURE_EIGHT).
         */
        const val FIGURE_EIGHT_EXECUTION_STATUS = 361

        /**
         * ID: 370
         * Name: SMART_BATTERY_INFO
         *
         * SMART_BATTERY_INFO v2 returns additional cell voltages and health status. This information is 'extended' beyond the SMART_BATTERY_INFO v1 fields and is reported (would have been marked up as an extension had that been supported). Specified capacities are those the battery is capable of (full capacity, design capacity). Update rate up to 1Hz.
         */
        @Deprecated("Superseded by BATTERY_INFO (2024-02). The BATTERY_INFO message is better aligned with UAVCAN messages, and in any case is useful even if a battery is not \"smart\".")
        const val SMART_BATTERY_INFO = 370

        /**
         * ID: 371
         * Name: FUEL_STATUS
         *
         * Fuel status message, showing information about fuel. For multiple fuel/energy sources, this message should show totalized information. Multiple FUEL_STATUS messages may be sent. In practice, sending information for multiple tanks is rare.
         */
        const val FUEL_STATUS = 371

        /**
         * ID: 372
         * Name: BATTERY_INFO
         *
         * Smart battery information (static/infrequent update). Use for updates from: smart battery to flight stack, flight stack to GCS. Use BATTERY_STATUS for the dynamic battery state.
         */
        const val BATTERY_INFO = 372

        /**
         * ID: 373
         * Name: GENERATOR_STATUS
         *
         * Telemetry of power generation system. Alternator or mechanical generator.
         */
        const val GENERATOR_STATUS = 373

        /**
         * ID: 375
         * Name: ACTUATOR_OUTPUT_STATUS
         *
         * The raw values of the actuator outputs (e.g. on Pixhawk, from MAIN, AUX ports). This message supersedes SERVO_OUTPUT_RAW.
         */
        const val ACTUATOR_OUTPUT_STATUS = 375

        /**
         * ID: 376
         * Name: RELAY_STATUS
         *
         * Status for all ArduPilot-supported relays as a bitmask (first relay corresponding to LSB).
         */
        const val RELAY_STATUS = 376

        /**
         * ID: 380
         * Name: TIME_ESTIMATE_TO_TARGET
         *
         * Time/duration estimates for various events and actions given the current vehicle state and position.
         */
        const val TIME_ESTIMATE_TO_TARGET = 380

        /**
         * ID: 385
         * Name: TUNNEL
         */
        const val TUNNEL = 385

        /**
         * ID: 386
         * Name: CAN_FRAME
         *
         * A forwarded CAN frame as requested by MAV_CMD_CAN_FORWARD.
         */
        const val CAN_FRAME = 386

        /**
         * ID: 387
         * Name: CANFD_FRAME
         *
         * A forwarded CAN FD frame as requested by MAV_CMD_CAN_FORWARD.
         */
        const val CANFD_FRAME = 387

        /**
         * ID: 388
         * Name: CAN_FILTER_MODIFY
         *
         * Modify the filter of what CAN messages to forward over the mavlink. This can be used to make CAN forwarding work efficiently over low bandwith datalinks. By default all messages are sent unless this filter is applied.The filter is applied to bus 1 and bus 2 at the same time.
         */
        const val CAN_FILTER_MODIFY = 388

        /**
         * ID: 390
         * Name: ONBOARD_COMPUTER_STATUS
         *
         * Status of the onboard computer, representing data points not reported by MAVLink or UAVCAN messages.
         */
        const val ONBOARD_COMPUTER_STATUS = 390

        /**
         * ID: 395
         * Name: COMPONENT_INFORMATION
         *
         * Deprecated: Replaced by COMPONENT_METADATA (2022-04). General information describing a particular component. This can also be requested via COMMAND_LONG using MAV_CMD_REQUEST_MESSAGE.
         */
        @Deprecated("Replaced by COMPONENT_METADATA (2022-04).")
        const val COMPONENT_INFORMATION = 395

        /**
         * ID: 396
         * Name: COMPONENT_INFORMATION_BASIC
         *
         * General component information metadata. Note that the MAVLink core does not define a way to access the data from other components (including from the autopilot). Components may define their own way of accessing over MAVLink, such as via MAVFtp.
         */
        const val COMPONENT_INFORMATION_BASIC = 396

        /**
         * ID: 397
         * Name: COMPONENT_METADATA
         *
         * Component metadata message, used in response to a MAV_CMD_REQUEST_MESSAGE as part of the MAVLink Component Metadata protocol. It contains a URI from which the metadata can be retrieved.
         */
        const val COMPONENT_METADATA = 397

        /**
         * ID: 400
         * Name: PLAY_TUNE_V2
         *
         * Play vehicle tone/tune (buzzer). Supersedes message PLAY_TUNE.
         */
        const val PLAY_TUNE_V2 = 400

        /**
         * ID: 401
         * Name: SUPPORTED_TUNES
         */
        const val SUPPORTED_TUNES = 401

        /**
         * ID: 410
         * Name: EVENT
         */
        const val EVENT = 410

        /**
         * ID: 411
         * Name: CURRENT_EVENT_SEQUENCE
         */
        const val CURRENT_EVENT_SEQUENCE = 411

        /**
         * ID: 412
         * Name: REQUEST_EVENT
         */
        const val REQUEST_EVENT = 412

        /**
         * ID: 413
         * Name: RESPONSE_EVENT_ERROR
         */
        const val RESPONSE_EVENT_ERROR = 413

        /**
         * ID: 435
         * Name: AVAILABLE_MODES
         *
         * Information about a flight mode. This message is sent in response to a request with MAV_CMD_REQUEST_MESSAGE.
         */
        const val AVAILABLE_MODES = 435

        /**
         * ID: 436
         * Name: CURRENT_MODE
         *
         * Message that reports the current flight mode, and is broadcast at 1Hz.
         */
        const val CURRENT_MODE = 436

        /**
         * ID: 437
         * Name: AVAILABLE_MODES_MONITOR
         *
         * Message indicating when a new mode is available. This is similar to AVAILABLE_MODES, except that the message is backwards compatible and is only broadcast when the number of modes changes, or the client is the expected recipient (target_system, target_component). Cannot be requested using MAV_CMD_REQUEST_MESSAGE.
         */
        const val AVAILABLE_MODES_MONITOR = 437

        /**
         * ID: 440
         * Name: ILLUMINATOR_STATUS
         *
         * Illuminator states
         */
        const val ILLUMINATOR_STATUS = 440

        /**
         * ID: 9000
         * Name: WHEEL_DISTANCE
         *
         * Distance to a specified geo point for each individual wheel, derive the vehicle ground speed and the wheel rates. Some vehicles can have quite some deviation of the individual wheel rates due to differentials. Therefore the ground speed should be derived by taking the average of all wheel rates. Please note that this data can be spoofed by a compromised system and should thus not be trusted for safety critical features. Used for non-retractable landing gear. Use WHEEL_STATUS for retractable landing gear.
         */
        const val WHEEL_DISTANCE = 9000

        /**
         * ID: 9005
         * Name: WINCH_STATUS
         *
         * Winch status.
         */
        const val WINCH_STATUS = 9005

        /**
         * ID: 12900
         * Name: OPEN_DRONE_ID_BASIC_ID
         *
         * Data for filling the OpenDroneID Basic ID message. This and the below messages are primarily meant for feeding data to/from an OpenDroneID implementation. E.g. https://github.com/opendroneid/opendroneid-core-c. These messages are compatible with the ASTM F3411 Remote ID standard and the ASD-STAN prEN 4709-002 Direct Remote ID standard. Additional information and usage of these messages is documented at https://mavlink.io/en/services/opendroneid.html.
         */
        const val OPEN_DRONE_ID_BASIC_ID = 12900

        /**
         * ID: 12901
         * Name: OPEN_DRONE_ID_LOCATION
         *
         * Data for filling the OpenDroneID Location message. The float data types are 32-bit IEEE 754. The Location message provides the location, altitude, direction and speed of the aircraft.
         */
        const val OPEN_DRONE_ID_LOCATION = 12901

        /**
         * ID: 12902
         * Name: OPEN_DRONE_ID_AUTHENTICATION
         *
         * Data for filling the OpenDroneID Authentication message. The Authentication Message defines a field that can provide a means of authenticity for the identity of the UAS (Unmanned Aircraft System). The Authentication message can have two different formats. For Type 0 and 1, 17 bytes of data is available. For Type 2 16 byte timestamp (4 bytes LSB, 4 bytes MSB version 0), plus 8-bit page index, plus minimum 1 byte, maximum 15 bytes of authentication_data is available. (If we cannot fit the authentication in a single message, a longer one may be packed as 2 sequential Authentication messages.
         */
        const val OPEN_DRONE_ID_AUTHENTICATION = 12902

        /**
         * ID: 12903
         * Name: OPEN_DRONE_ID_SELF_ID
         *
         * Data for filling the OpenDroneID Self ID message. The Self ID Message is an opportunity for the operator to (optionally) declare their identity and purpose of the flight. This message can provide additional information that could reduce workload for the GCS (e.g type of flight operation, tail number, etc.). This information can be provided to a Supervisor to give them a "owner's manual" to your flight operation. The ODID_STATUS_EMERGENCY status value is used in the Self ID message to declare an emergency.
         */
        const val OPEN_DRONE_ID_SELF_ID = 12903
        /**
         * ID 12904, OPEN_DRONE_ID_SYSTEM. As described under OPEN_DRONE_ID_MESSAGE_PACK, it
         * carries data to be filled into the OpenDroneID System message.
         */
        const val OPEN_DRONE_ID_SYSTEM = 12904

        /**
         * ID: 12905
         * Name: OPEN_DRONE_ID_OPERATOR_ID
         *
         * Data for filling the OpenDroneID Operator ID message, which contains the CAA (Civil Aviation Authority) issued operator ID.
         */
        const val OPEN_DRONE_ID_OPERATOR_ID = 12905

        /**
         * ID: 12915
         * Name: OPEN_DRONE_ID_MESSAGE_PACK
         *
         * An OpenDroneID message pack is a container for multiple encoded OpenDroneID messages (i.e. not in the format given for the above message descriptions but after encoding into the compressed OpenDroneID byte format). Used when sending/receiving messages containing more than one OpenDroneID message. The open_drone_id_system, open_drone_id_system_update and open_drone_id_message_pack messages contain data to be filled into the OpenDroneID System, OpenDroneID System Update, and generic OpenDroneID message items, as documented by the linked OpenDroneID message definitions.
         */
        const val OPEN_DRONE_ID_MESSAGE_PACK = 12915

        /**
         * ID: 12918
         * Name: OPEN_DRONE_ID_ARM_STATUS
         *
         * Information about the status of the OpenDroneID system.
         */
        const val OPEN_DRONE_ID_ARM_STATUS = 12918
        /**
         * ID 12919, OPEN_DRONE_ID_SYSTEM_UPDATE. As described under OPEN_DRONE_ID_MESSAGE_PACK, it
         * carries data to be filled into the OpenDroneID System Update message.
         */
        const val OPEN_DRONE_ID_SYSTEM_UPDATE = 12919

        /**
         * ID: 12920
         * Name: HYGROMETER_SENSOR
         *
         * Temperature and humidity from hygrometer.
         */
        const val HYGROMETER_SENSOR = 12920
    }
}
