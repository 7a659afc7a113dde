package ch.linia.liniaair.flight

import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.calibration.CalibrationState

/**
 * Pairs the mission and calibration states into a single flow element
 */
private class StatePairer {
    /**
     * Mission state stays first and calibration state second, the order StateTransitionCollector
     * destructures.
     */
    suspend operator fun invoke(state: MissionState, state2: CalibrationState): Pair<MissionState,CalibrationState> {
        return Pair(state,state2)
    }
}
