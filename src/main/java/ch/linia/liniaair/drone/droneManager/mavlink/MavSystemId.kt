package ch.linia.liniaair.drone.droneManager.mavlink

/**
 * MAVLink system IDs. This app and the QGC app each use their own ID so the drone can tell the two
 * controllers apart. Neither may equal DRONE.
 */
class MavSystemId
{
    // TYPE=ENUM
    companion object {

        /**
         * Drone
         */
        const val DRONE = 1

        /**
         * LiniaAir app
         */
        const val CONTROLLER_LINIA_AIR = 254

        /**
         * QGC Mission Planner app
         */
        const val CONTROLLER_QGC_MISSION_PLANNER = 255
    }
}
