/*
 * Marks actions whose actuator function is the PSDK value, so callers can test for them.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action

const val PSDKactionActuatorFunc = "psdk"

fun Action.isPsdkAction(): Boolean = actionActuatorFunc == PSDKactionActuatorFunc
