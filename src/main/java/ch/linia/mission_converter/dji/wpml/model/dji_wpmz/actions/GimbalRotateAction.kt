/*
 * Describes one gimbal rotation step and writes it as a WPML action element. The element holds the
 * action id and actuator function, then an actionActuatorFuncParam group. That group carries the
 * rotate mode, per-axis enable flags and angles, an optional heading yaw base, the rotate-time
 * settings and the payload position, written in the order they are declared.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalHeadingYawBase
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalRotateMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class GimbalRotateAction(
    override val actionId: Int,
    val gimbalRotateMode: GimbalRotateMode,
    val gimbalPitchRotateEnable: Boolean,
    val gimbalPitchRotateAngle: Double,
    val gimbalRollRotateEnable: Boolean,
    val gimbalRollRotateAngle: Double,
    val gimbalYawRotateEnable: Boolean,
    val gimbalYawRotateAngle: Double,
    val gimbalHeadingYawBase: GimbalHeadingYawBase?,
    val gimbalRotateTimeEnable: Boolean,
    val gimbalRotateTime: Double,
    val payloadPositionIndex: PayloadPositionIndex
) : Action("gimbalRotate") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        with(content) {
            wpmlGroup("action") {
                wpmlIntValue("actionId", actionId)
                wpmlValue("actionActuatorFunc", actionActuatorFunc)
                wpmlGroup("actionActuatorFuncParam") {
                    gimbalRotateMode.attachTo()
                    // Enable flags are written as integers, true becoming 1 and false 0, and each
                    // flag comes just before the angle it gates.
                    wpmlIntValue("gimbalPitchRotateEnable", if (gimbalPitchRotateEnable) 1 else 0)
                    wpmlDoubleValue("gimbalPitchRotateAngle", gimbalPitchRotateAngle)
                    wpmlIntValue("gimbalRollRotateEnable", if (gimbalRollRotateEnable) 1 else 0)
                    wpmlDoubleValue("gimbalRollRotateAngle", gimbalRollRotateAngle)
                    wpmlIntValue("gimbalYawRotateEnable", if (gimbalYawRotateEnable) 1 else 0)
                    wpmlDoubleValue("gimbalYawRotateAngle", gimbalYawRotateAngle)
                    // With no heading yaw base, this element is left out entirely rather than
                    // written empty.
                    gimbalHeadingYawBase?.also { it.attachTo() }
                    wpmlIntValue("gimbalRotateTimeEnable", if (gimbalRotateTimeEnable) 1 else 0)
                    wpmlDoubleValue("gimbalRotateTime", gimbalRotateTime)
                    // Here this is the actionActuatorFuncParam group, so the payload index goes
                    // inside the parameters, after the rotate time.
                    payloadPositionIndex.attachTo(this)
                }
            }
        }
    }
}
