package ch.linia.liniaair.drone.droneMissionManager

/**
 * How a waypoint mission ended.
 *
 * - [RanToCompletion] — the mission ran to its end.
 * - [StoppedByPilot] — the mission was stopped by the pilot.
 * - [Interrupted] — the mission was interrupted before it could finish.
 * - [LowBatteryReturnToHome] — the drone returned home because of low battery.
 */
enum class MissionOutcome {
    /**
     * Only MissionState.Finished carries an outcome; a pause is the Paused state, not an outcome.
     */
    RanToCompletion,
    StoppedByPilot,
    Interrupted,
    LowBatteryReturnToHome,
}
