/*
 * Describes a pitch command for one payload's gimbal as a custom "psdk" action and writes it into
 * a waypoint KML document. attachTo nests the action id and actuator function name, then a
 * parameter group. That group holds the custom type and index, the shifted pitch and the payload
 * position index.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class PhaseOneGimbalPitchRotateAction(
    override val actionId: Int,
    val payloadPositionIndex: PayloadPositionIndex,
    val pitchAngle: Double,
) : Action("psdk") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                wpmlIntValue("customActionType", 5)
                wpmlIntValue("customActionIndex", CUSTOM_ACTION_INDEX_PITCH)
                // For example, a pitch of -90 is written as 0, and a pitch of 0 is written as 90.
                wpmlDoubleValue("customActionParamValue", pitchAngle + 90) // written with a 90 degree offset
                with(payloadPositionIndex) {
                    attachTo(this@wpmlGroup)
                }
            }
        }
    }

    companion object {
        const val CUSTOM_ACTION_INDEX_PITCH = 42
    }
}
