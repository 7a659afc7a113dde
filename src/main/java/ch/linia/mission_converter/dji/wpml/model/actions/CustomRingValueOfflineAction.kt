/*
 * Holds a custom focus ring value for one waypoint, made of a focus distance in metres and the
 * camera it applies to. It renders itself as comma-separated "key: value" text.
 */
package ch.linia.mission_converter.dji.wpml.model.actions

import ch.linia.mission_converter.dji.wpml.camera.CameraMetadata

// specific offline actions
data class CustomRingValueOfflineAction(
    override val actionGroupId: Int, // public abstraction fields
    override val actionId: Int,
    override val djiWaypointIndex: Int,
    val focusDistanceInM: Double,
    val camera: CameraMetadata
) : IOfflineAction(actionType = "CustomRingValue") {

    override fun toOfflineActionString(): String {
        // The camera is written through its own string form. The focus distance comes last in the
        // text.
        return "actionType: " + actionType +
                ", actionGroupId: " + actionGroupId +
                ", actionId: " + actionId +
                ", waypointIndex: " + djiWaypointIndex +
                ", camera: " + camera +
                ", focusDistanceInM: " + focusDistanceInM
    }
}
