/*
 * Builds the WPML point-cloud recording action: attachTo writes the action id, the actuator
 * function, whether to start or stop recording, and the payload position.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.lidar

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class RecordLidar(
    override val actionId: Int,
    val start: Boolean,
    val payloadPositionIndex: PayloadPositionIndex,
) : Action("recordPointCloud") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // Only these two operate values can come out of here: true gives "startRecord" and
                // false gives "stopRecord".
                wpmlValue("recordPointCloudOperate", if (start) "startRecord" else "stopRecord")
                // The payload index is attached to the parameter group's builder, so its elements
                // nest inside actionActuatorFuncParam.
                payloadPositionIndex.attachTo(this)
            }
        }
    }
}
