/*
 * Records a mission pause at one waypoint, tied to an image name. It renders its ids, the image
 * name and the waypoint index as comma-separated "key: value" text.
 */
package ch.linia.mission_converter.dji.wpml.model.actions

data class PauseMissionOfflineAction(
    override val actionGroupId: Int,
    override val actionId: Int,
    val imageName: String,
    override val djiWaypointIndex: Int
) : IOfflineAction(actionType = "PauseMission") {
    override fun toOfflineActionString(): String {
        return ("actionType: " + actionType
                + ", actionGroupId: " + actionGroupId
                + ", actionId: " + actionId
                + ", imageName: " + imageName + ", waypointIndex: " + djiWaypointIndex)
    }
}
