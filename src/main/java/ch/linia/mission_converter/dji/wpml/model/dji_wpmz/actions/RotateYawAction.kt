/*
 * Describes a yaw rotation of the aircraft and writes it into a waypoint KML document as a
 * "rotateYaw" action group, whose parameter group holds the heading and the path mode.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.AircraftPathMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class RotateYawAction(
    override val actionId: Int,
    val aircraftHeading: Double,
    val aircraftPathMode: AircraftPathMode,
) : Action("rotateYaw") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                wpmlDoubleValue("aircraftHeading", aircraftHeading)
                with(aircraftPathMode) {
                    // this@wpmlGroup is the inner parameter group, so the path mode is written
                    // inside it, next to the heading.
                    attachTo(this@wpmlGroup)
                }
            }
        }
    }
}
