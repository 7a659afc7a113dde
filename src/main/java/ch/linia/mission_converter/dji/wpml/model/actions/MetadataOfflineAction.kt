/*
 * Attaches a free-text metadata string to one waypoint. It formats the string with its ids as
 * comma-separated "key: value" text.
 */
package ch.linia.mission_converter.dji.wpml.model.actions

data class MetadataOfflineAction(
    override val actionGroupId: Int,
    override val actionId: Int,
    val metadata: String,
    override val djiWaypointIndex: Int
) : IOfflineAction(
    actionType = "Metadata",
) {
    override fun toOfflineActionString(): String {
        // The waypoint index comes last here, after the metadata.
        return ("actionType: " + actionType
                + ", actionGroupId: " + actionGroupId
                + ", actionId: " + actionId
                + ", metadata: " + metadata + ", waypointIndex: " + djiWaypointIndex)
    }
}
