/*
 * Builds the WPML aircraft-calibration action: attachTo writes the action id, the actuator
 * function given to Action, and a parameter group with the heading flag, repeat count and
 * distance.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions.lidar

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class LidarCalibration(
    override val actionId: Int,
    val calibrationTimes: Int,
    val end: Boolean,
    val calibrationDistance: Int = 30,
) : Action("aircraftCalibration") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // The end flag becomes calibrationHeading as an integer: 1 when true, 0 when
                // false.
                wpmlIntValue("calibrationHeading", if (end) 1 else 0)
                wpmlIntValue("calibrationTimes", calibrationTimes)
                wpmlIntValue("calibrationDistance", calibrationDistance)
            }
        }
    }
}
