package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

/**
 * MAV_FRAME
 */
object MavFrame {

    /**
     * Each global frame has an _INT twin: 0 pairs with 5, 3 with 6, and 10 with 11.
     */
    const val GLOBAL = 0

    const val LOCAL_NED = 1

    const val MISSION = 2
    const val GLOBAL_RELATIVE_ALT = 3
    const val LOCAL_ENU =
        4 // ENU local tangent frame (x: East, y: North, z: Up) with origin fixed relative to earth.
    /**
     * For example, latitude 47.5 degrees is sent as 475000000.
     */
    const val GLOBAL_INT =
        5 // Global (WGS84) coordinate frame + MSL altitude. First value / x: latitude in degrees*1.0e-7, second value / y: longitude in degrees*1.0e-7, third value / z: positive altitude over mean sea level (MSL).
    const val GLOBAL_RELATIVE_ALT_INT =
        6 // Global (WGS84) coordinate frame + altitude relative to the home position. First value / x: latitude in degrees*1.0e-7, second value / y: longitude in degrees*1.0e-7, third value / z: positive altitude with 0 being at the altitude of the home location.
    const val LOCAL_OFFSET_NED = 7
    const val BODY_NED = 8
    const val BODY_OFFSET_NED = 9
    const val GLOBAL_TERRAIN_ALT = 10
    const val GLOBAL_TERRAIN_ALT_INT = 11
    const val BODY_FRD = 12

    /**
     * The reserved ids 13 to 19 are kept so that those raw values still have names. Referencing
     * one gives a deprecation warning.
     */
    @Deprecated("Deprecated since 2019-04.")
    const val RESERVED_13 = 13

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FRD (2019-04).")
    const val RESERVED_14 = 14

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FLU (2019-04).")
    const val RESERVED_15 = 15

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FRD (2019-04).")
    const val RESERVED_16 = 16

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FLU (2019-04).")
    const val RESERVED_17 = 17

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FRD (2019-04).")
    const val RESERVED_18 = 18

    @Deprecated("Replaced by MAV_FRAME_LOCAL_FLU (2019-04).")
    const val RESERVED_19 = 19
    /**
     * The local frames resume at 20, after the reserved block.
     */
    const val LOCAL_FRD =
        20 // FRD local tangent frame (x: Forward, y: Right, z: Down) with origin fixed relative to earth. The forward axis is aligned to the front of the vehicle in the horizontal plane.
    const val LOCAL_FLU =
        21 // FLU local tangent frame (x: Forward, y: Left, z: Up) with origin fixed relative to earth. The forward axis is aligned to the front of the vehicle in the horizontal plane.
}
