/*
 * Describes a focus ring value measurement at one waypoint for a given camera, with an optional
 * calibration reset. It turns these values into comma-separated "key: value" text.
 */
package ch.linia.mission_converter.dji.wpml.model.actions

import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata

data class RingValueMeasureOfflineAction(
    override val actionGroupId: Int,// public abstraction fields
    override val actionId: Int,
    override val djiWaypointIndex: Int,
    val camera: CameraMetadata,
    val resetCalibration: Boolean = false
) : IOfflineAction(actionType = "RingValueMeasure") {

    override fun toOfflineActionString(): String {
        // resetCalibration defaults to false when omitted, so the text then ends with
        // "resetCalibration: false".
        return "actionType: " + actionType +
                ", actionGroupId: " + actionGroupId +
                ", actionId: " + actionId +
                ", waypointIndex: " + djiWaypointIndex +
                ", camera: " + camera +
                ", resetCalibration: " + resetCalibration
    }
}
