/*
 * Describes a zoom to a fixed focal length on one payload and writes it into a waypoint KML
 * document as a "zoom" action group.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class ZoomAction(
    override val actionId: Int,
    val focalLengthInMm: Int,
    val payloadPositionIndex: PayloadPositionIndex
) : Action("zoom") {

    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // The focal length is written as a whole number of millimetres, and the payload
                // position index follows it inside the same parameter group.
                wpmlIntValue("focalLength", focalLengthInMm)
                with(payloadPositionIndex) {
                    attachTo(this@wpmlGroup)
                }
            }
        }
    }
}
