package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Literals are the exact camel-case strings written to the file and must keep that spelling.
 */
enum class ActionTriggerType(val literal: String) {
    /**
     * As soon as the aircraft reaches a waypoint, the action is executed.
     */
    REACH_POINT("reachPoint"),

    /**
     * Within a certain time interval before reaching a waypoint and leaving a waypoint, the action is executed.
     */
    MULTIPLE_TIMING("multipleTiming"),

    /**
     * Within a certain distance before reaching a waypoint and leaving a waypoint, the action is executed.
     */
    BETWEEN_ADJACENT_POINTS("betweenAdjacentPoints"),

    /**
     * Within a certain distance before and after a waypoint, the action is executed.
     */
    MULTIPLE_DISTANCE("multipleDistance");

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.actionTriggerType(mode = this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.actionTriggerType(
            mode: ActionTriggerType,
        ) {
            // Only the type is written here. Any numeric parameter comes from
            // ActionTrigger.actionTriggerParam and is not checked against the type.
            wpmlValue(
                key = "actionTriggerType",
                value = mode.literal,
            )
        }
    }
}
