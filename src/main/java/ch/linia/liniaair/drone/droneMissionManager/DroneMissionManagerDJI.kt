package ch.linia.liniaair.drone.droneMissionManager

// Pick the next observable mission state given the previous state, the latest reported state, and the [outcome] to use when the mission finished.
fun nextMissionState(previous: MissionState, reported: MissionState, outcome: MissionOutcome): MissionState {
  val isActive = previous == MissionState.Running || previous == MissionState.Paused
  val isStandby = reported == MissionState.Uploaded || reported == MissionState.Idle
  return when {
    reported is MissionState.Finished -> MissionState.Finished(outcome) // finished as reported, with the given outcome
    isActive && isStandby -> MissionState.Finished(outcome) // a standby report while running or paused means the mission ended
    // Only an Uploaded report keeps the finished state; after Finished, an Idle report still
    // returns Idle.
    previous is MissionState.Finished && reported == MissionState.Uploaded -> previous // keep the finished state when reported as uploaded again
    else -> reported
  }
}
