/*
 * Builds a request asking the target to send one message type at a fixed interval, by default from
 * this app to the drone.
 */
package ch.linia.liniaair.drone.droneManager.mavlink

import kotlin.time.Duration

/**
 * Example: messageId 33 at 200 ms gives 33.0f and 200000.0f; inWholeMicroseconds drops any
 * sub-microsecond remainder.
 */
class MavDirectSetMessageIntervalCommandMessage (
    systemId: Int = MavSystemId.CONTROLLER_LINIA_AIR,
    componentId: Int = 190,
    targetSystemId: Int = MavSystemId.DRONE,
    targetComponentId: Int = 0,
    confirmation: Int = 0,
    messageId: Int,
    interval: Duration
) : MavDirectLongMessage(
    // 511 = MAV_CMD_SET_MESSAGE_INTERVAL
    systemId, componentId, targetSystemId, targetComponentId, 511,
    confirmation, messageId.toFloat(), interval.inWholeMicroseconds.toFloat()
) {

}
