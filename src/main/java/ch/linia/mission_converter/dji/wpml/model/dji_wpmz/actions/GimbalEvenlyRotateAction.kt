/*
 * Writes a gimbalEvenlyRotate action into the builder's content. It emits an action group with the
 * id and actuator function name, plus a parameter group holding the pitch angle and payload
 * position, in the same layout as customDirName.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

/**
 * @property gimbalPitchRotateAngle (DJI) The angle the gimbal is tilted to
 * @property payloadPositionIndex (DJI) Gimbal ID
 */
data class GimbalEvenlyRotateAction(
    override val actionId: Int,
    val gimbalPitchRotateAngle: Double,
    val payloadPositionIndex: PayloadPositionIndex
) : Action("gimbalEvenlyRotate") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // The angle is written before the payload position, so it comes first inside the
                // parameter group.
                wpmlDoubleValue("gimbalPitchRotateAngle", gimbalPitchRotateAngle)
                payloadPositionIndex.attachTo(this)
            }
        }
    }
}
