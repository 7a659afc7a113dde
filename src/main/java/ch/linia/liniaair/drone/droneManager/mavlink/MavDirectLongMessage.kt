/*
 * Builds a COMMAND_LONG message for MavlinkDirect by writing the command fields into a JSON
 * string, with sender 254/190 and target system 1, component 0 by default. Floats are inserted
 * through Kotlin's toString, so 1f appears as 1.0; sendCommand reads "command" back from this
 * JSON.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

import io.belvavik.mavlink_direct.MavlinkDirect

open class MavDirectLongMessage(
    systemId: Int = 254,
    componentId: Int = 190,
    targetSystemId: Int = 1,
    targetComponentId: Int = 0,
    commandId: Int,
    confirmation: Int = 0,
    param1: Float = 0f,
    param2: Float = 0f,
    param3: Float = 0f,
    param4: Float = 0f,
    param5: Float = 0f,
    param6: Float = 0f,
    param7: Float = 0f
) : MavlinkDirect.MavlinkMessage(
    "COMMAND_LONG",
    systemId,
    componentId,
    targetSystemId,
    targetComponentId,
    """
        {
            "target_system": $targetSystemId,
            "target_component": $targetComponentId,
            "command": $commandId,
            "confirmation": $confirmation,
            "param1": $param1,
            "param2": $param2,
            "param3": $param3,
            "param4": $param4,
            "param5": $param5,
            "param6": $param6,
            "param7": $param7
        }
    """.trimIndent()
)
