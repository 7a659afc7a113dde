/*
 * Holds a hover step and writes it as a WPML action whose parameter group carries only the hover
 * time.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class HoverAction(
    override val actionId: Int,
    val hoverTime: Double,
): Action("hover") {

    /**
     * hoverTime is written as the double it was given, with no unit conversion or range check.
     */
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        with(content) {
            wpmlGroup("action") {
                wpmlIntValue("actionId", actionId)
                wpmlValue("actionActuatorFunc", actionActuatorFunc)
                wpmlGroup("actionActuatorFuncParam") {
                    wpmlDoubleValue("hoverTime", hoverTime)
                }
            }
        }
    }
}
