package ch.linia.mission_converter.mavlink.qgc_plan.plan_model

// Altitude modes of a plan item
object AltitudeMode {
    /**
     * Plain Int codes; nothing limits a field holding one to these six values.
     */
    const val MIXED = 0
    const val RELATIVE = 1
    const val ABSOLUTE = 2
    const val CALC_ABOVE_TERRAIN = 3
    const val TERRAIN_FRAME = 4
    const val NONE = 5 // No altitude, used for non-global MAV_FRAME and MAV_FRAME_MISSION
}
