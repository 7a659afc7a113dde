package ch.linia.liniaair.drone.droneMissionManager

/**
 * A mission can be in any of the states in this sealed-hierarchy
 */
sealed class MissionState {
  /**
   * As data objects, the singleton states print their own names and compare by type.
   */
  data object DroneDisconnected: MissionState()

  // New and ready state (could start a mission)
  data object Idle: MissionState()

  // Mission is being uploaded to the drone
  data object Uploading: MissionState()

  // Mission has been uploaded to the drone
  data object Uploaded: MissionState()

  // Mission now underway
  data object Running: MissionState()

  /**
   * Mission was paused. Unlike [Finished], this is not an end state.
   */
  data object Paused: MissionState()

  /**
   * Mission ended. [outcome] tells how it ended.
   */
  data class Finished(val outcome: MissionOutcome): MissionState()
}
