/*
 * Holds MAVLink component IDs as Int constants in a companion object, used as
 * MavComponentId.CAMERA without an instance. The values fill the component fields of messages;
 * MavDirectLongMessage defaults to 190 as sender, the MISSIONPLANNER value here, and 0 as target,
 * the ALL value.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

/**
 * MAVLink component IDs.
 */
class MavComponentId {
    companion object {
        /**
         * 0 is the broadcast ID that addresses every component of a system.
         */
        const val ALL = 0
        const val AUTOPILOT1 = 1
        const val IMU = 200
        const val IMU_2 = 201
        const val IMU_3 = 202
        const val GPS = 220
        const val GPS2 = 221
        /**
         * Listed out of numeric order; cameras take 100 to 105 in a row.
         */
        const val CAMERA = 100
        const val CAMERA2 = 101
        const val CAMERA3 = 102
        const val CAMERA4 = 103
        const val CAMERA5 = 104
        const val CAMERA6 = 105
        /**
         * Servos take 140 to 153 in a row, with GIMBAL right after at 154.
         */
        const val SERVO1 = 140
        const val SERVO2 = 141
        const val SERVO3 = 142
        const val SERVO4 = 143
        const val SERVO5 = 144
        const val SERVO6 = 145
        const val SERVO7 = 146
        const val SERVO8 = 147
        const val SERVO9 = 148
        const val SERVO10 = 149
        const val SERVO11 = 150
        const val SERVO12 = 151
        const val SERVO13 = 152
        const val SERVO14 = 153
        const val GIMBAL = 154
        const val LOG = 155
        const val ADSB = 156
        const val OSD = 157
        const val PERIPHERAL = 158
        /**
         * The IDE replacement swaps 159 for GIMBAL, which is 154, so the numeric value changes.
         */
        @Deprecated("All gimbals should use GIMBAL.", ReplaceWith("GIMBAL"))
        const val QX1_GIMBAL = 159
        const val FLARM = 160
        const val PARACHUTE = 161
        /**
         * ODID_TXRX_1 to ODID_TXRX_3 take 236 to 238.
         */
        const val ODID_TXRX_1 = 236
        const val ODID_TXRX_2 = 237
        const val ODID_TXRX_3 = 238
        /**
         * GIMBAL2 onward start at 171, so GIMBAL plus n does not give GIMBALn; GIMBAL itself is
         * 154.
         */
        const val GIMBAL2 = 171
        const val GIMBAL3 = 172
        const val GIMBAL4 = 173
        const val GIMBAL5 = 174
        const val GIMBAL6 = 175
        const val BATTERY = 180
        const val BATTERY2 = 181
        const val MAVCAN = 189
        const val MISSIONPLANNER = 190
        const val ONBOARD_COMPUTER = 191
        const val ONBOARD_COMPUTER2 = 192
        const val ONBOARD_COMPUTER3 = 193
        const val ONBOARD_COMPUTER4 = 194
        const val PATHPLANNER = 195
        const val OBSTACLE_AVOIDANCE = 196
        const val VISUAL_INERTIAL_ODOMETRY = 197
        const val PAIRING_MANAGER = 198
        /**
         * Radios take 110 to 112.
         */
        const val RADIO = 110
        const val RADIO2 = 111
        const val RADIO3 = 112
        /**
         * USER numbers follow USERn = n + 24, e.g. USER10 is 34 and USER75 is 99.
         */
        const val USER1 = 25
        const val USER2 = 26
        const val USER3 = 27
        const val USER4 = 28
        const val USER5 = 29
        const val USER6 = 30
        const val USER7 = 31
        const val USER8 = 32
        const val USER9 = 33
        const val USER10 = 34
        const val USER11 = 35
        const val USER12 = 36
        const val USER13 = 37
        const val USER14 = 38
        const val USER15 = 39
        const val USER16 = 40
        const val USER17 = 41
        const val USER18 = 42
        const val USER19 = 43
        const val USER20 = 44
        const val USER21 = 45
        const val USER22 = 46
        const val USER23 = 47
        const val USER24 = 48
        const val USER25 = 49
        const val USER26 = 50
        const val USER27 = 51
        const val USER28 = 52
        const val USER29 = 53
        const val USER30 = 54
        const val USER31 = 55
        const val USER32 = 56
        const val USER33 = 57
        const val USER34 = 58
        const val USER35 = 59
        const val USER36 = 60
        const val USER37 = 61
        const val USER38 = 62
        const val USER39 = 63
        const val USER40 = 64
        const val USER41 = 65
        const val USER42 = 66
        const val USER43 = 67
        /**
         * Takes 68, the slot USER44 would have by that rule, so there is no USER44 constant.
         */
        const val TELEMETRY_RADIO = 68
        const val USER45 = 69
        const val USER46 = 70
        const val USER47 = 71
        const val USER48 = 72
        const val USER49 = 73
        const val USER50 = 74
        const val USER51 = 75
        const val USER52 = 76
        const val USER53 = 77
        const val USER54 = 78
        const val USER55 = 79
        const val USER56 = 80
        const val USER57 = 81
        const val USER58 = 82
        const val USER59 = 83
        const val USER60 = 84
        const val USER61 = 85
        const val USER62 = 86
        const val USER63 = 87
        const val USER64 = 88
        const val USER65 = 89
        const val USER66 = 90
        const val USER67 = 91
        const val USER68 = 92
        const val USER69 = 93
        const val USER70 = 94
        const val USER71 = 95
        const val USER72 = 96
        const val USER73 = 97
        const val USER74 = 98
        const val USER75 = 99
        /**
         * Bridges and tunnel are listed out of order: UDP 240, UART 241, tunnel 242.
         */
        const val TUNNEL_NODE = 242
        const val UDP_BRIDGE = 240
        const val UART_BRIDGE = 241
        const val WINCH = 169
        const val ILLUMINATOR = 243
        /**
         * Its replacement ALL is 0, not 250, so applying it changes the ID sent.
         */
        @Deprecated("System control does not require a separate component ID.", ReplaceWith("ALL"))
        const val SYSTEM_CONTROL = 250
    }
}
