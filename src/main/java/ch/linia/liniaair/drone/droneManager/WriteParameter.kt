/*
 * Writes a numeric parameter through Param, choosing the float or int setter by the kind of value,
 * and suspends until the write completes; a refused write surfaces as an exception from await.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import io.belvavik.param.Param
import kotlinx.coroutines.rx2.await

suspend fun writeParameter(value: MavlinkParameterValue, params: Param, parameter: MavlinkParameter.Numeric) {
    return when (value) {
        is MavlinkParameterValue.FloatValue -> {
            params.setParamFloat(parameter.name, value.value).await()
        }
        is MavlinkParameterValue.IntegerValue -> {
            params.setParamInt(parameter.name, value.value).await()
        }
    }
}
