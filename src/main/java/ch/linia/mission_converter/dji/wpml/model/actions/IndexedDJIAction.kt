/*
 * Pairs an action's group id and action id with a name.
 */
package ch.linia.mission_converter.dji.wpml.model.actions

data class IndexedDJIAction(
    val actionGroupId: Int,
    val actionId: Int,
    val name: String,
)
