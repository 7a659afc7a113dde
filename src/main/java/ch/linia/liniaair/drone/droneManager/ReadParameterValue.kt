/*
 * Reads a numeric MAVLink parameter by name, picking the float or integer getter from its type and
 * wrapping the result in the matching value class.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameter
import ch.linia.liniaair.drone.droneManager.mavlink.MavlinkParameterValue
import io.belvavik.param.Param
import kotlinx.coroutines.rx2.await

/**
 * await suspends until the request completes, and an error from the request is thrown here.
 */
internal suspend fun readParameterValue(parameter: MavlinkParameter.Numeric, params: Param): MavlinkParameterValue =
    when (parameter) {
        is MavlinkParameter.Float ->
            params.getParamFloat(parameter.name).await().let { value -> MavlinkParameterValue.FloatValue(value) }
        is MavlinkParameter.Integer ->
            params.getParamInt(parameter.name).await().let { value -> MavlinkParameterValue.IntegerValue(value) }
    }
