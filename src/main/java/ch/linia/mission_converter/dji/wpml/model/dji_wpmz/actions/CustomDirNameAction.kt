/*
 * Writes a customDirName action into the builder's content. It emits an action group with the id
 * and actuator function name, plus a parameter group holding the directory name and payload
 * position.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class CustomDirNameAction(
    override val actionId: Int,
    val directoryName: String,
    val payloadPositionIndex: PayloadPositionIndex
) : Action("customDirName") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // Underscores become two dashes and dots become three, so "a_b.c" is written as
                // "a--b---c", while the property keeps the raw name.
                wpmlValue("directoryName", directoryName.replace("_", "--").replace(".", "---"))
                payloadPositionIndex.attachTo(this)
            }
        }
    }
}
