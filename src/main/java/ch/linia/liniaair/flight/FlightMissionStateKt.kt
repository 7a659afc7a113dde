/*
 * Maps a state to its successor after the selected missions change: Calibrating and Ready drop to
 * Idle, FlyingMission is kept but flagged for recalibration, and the others are unchanged.
 */
@file:JvmName("FlightMissionStateKt")

package ch.linia.liniaair.flight

fun FlightMissionState.afterSelectedMissionsChanged(): FlightMissionState {
    return when (this) {
        is FlightMissionState.Idle -> this
        is FlightMissionState.Calibrating -> FlightMissionState.Idle
        is FlightMissionState.Ready -> FlightMissionState.Idle
        is FlightMissionState.FlyingMission -> this.copy(
            requireRecalibration = true
        )
        is FlightMissionState.FlyingUncontrolledMission -> this
        is FlightMissionState.MeasuringRingValues -> this
    }
}
