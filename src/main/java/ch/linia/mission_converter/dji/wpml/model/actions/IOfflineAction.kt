package ch.linia.mission_converter.dji.wpml.model.actions

/**
 * An action that the app runs itself when the drone reports reaching [djiWaypointIndex], instead
 * of one the drone runs from the KMZ; [actionGroupId] and [actionId] name the KMZ action that
 * marks the moment.
 */
abstract class IOfflineAction(val actionType: String) {
    abstract val actionGroupId: Int
    abstract val actionId: Int
    abstract val djiWaypointIndex: Int

    abstract fun toOfflineActionString(): String
}
