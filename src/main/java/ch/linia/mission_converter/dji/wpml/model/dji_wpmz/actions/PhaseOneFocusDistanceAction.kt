/*
 * Builds a PSDK custom action that sets a camera focus distance. It writes the action id, the
 * shared PSDK actuator function and a parameter group holding the custom type, index, value and
 * payload position.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import kotlin.math.roundToInt

data class PhaseOneFocusDistanceAction(
    override val actionId: Int,
    val payloadPositionIndex: PayloadPositionIndex,
    val focusDistanceInM: Double,
): Action(PSDKactionActuatorFunc) {

    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        with(content) {
            wpmlGroup("action") {
                wpmlIntValue("actionId", actionId)
                wpmlValue("actionActuatorFunc", actionActuatorFunc)
                wpmlGroup("actionActuatorFuncParam") {
                    wpmlIntValue("customActionType", 5)
                    wpmlIntValue("customActionIndex", CUSTOM_ACTION_INDEX_FOCUS_DISTANCE)
                    // Focus distance is sent in centimetres
                    wpmlIntValue("customActionParamValue", (focusDistanceInM * 100).roundToInt())
                    payloadPositionIndex.attachTo(this)
                }
            }
        }
    }

    companion object {
        /**
         * Index of the focus-distance custom action, sent as customActionIndex together with
         * customActionType 5.
         */
        const val CUSTOM_ACTION_INDEX_FOCUS_DISTANCE = 0x13
    }

}
