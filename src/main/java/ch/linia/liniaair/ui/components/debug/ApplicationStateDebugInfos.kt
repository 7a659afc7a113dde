/*
 * Builds a titled debug list from three application states: the flight mission, the drone mission
 * and calibration. Each state comes from a StateFlow on the view model and is read through
 * collectAsState, so any new emission recomposes the list and rebuilds all three sections. Each
 * state type has its own debugEntries extension. It always starts with a "State" row holding the
 * runtime class name and adds rows only for subtypes that carry data.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ch.linia.liniaair.drone.droneMissionManager.MissionState
import ch.linia.liniaair.flight.FlightMissionState
import ch.linia.liniaair.flight.calibration.CalibrationState

/**
 * Debug overlay showing the current flight-mission, mission and calibration states.
 */
@Composable
fun ApplicationStateDebugInfos(
        modifier: Modifier = Modifier,
        model: ApplicationStateDebugViewModel = hiltViewModel(),
) {
    // collectAsState on a StateFlow starts from the flow's current value, so the first frame
    // already has a non-null state to render.
    val flightMissionState by model.flightMissionState.collectAsState()
    val missionState by model.missionState.collectAsState()
    val calibrationState by model.calibrationState.collectAsState()
    DebugInfoList(
            title = "Application state",
            sections =
                    listOf(
                            DebugSection("Flight mission", flightMissionState.debugEntries()),
                            DebugSection("Mission", missionState.debugEntries()),
                            DebugSection("Calibration", calibrationState.debugEntries()),
                    ),
            modifier = modifier,
    )
}

/**
 * simpleName is null for anonymous classes and object expressions, so "-" keeps the row readable
 * instead of failing.
 */
private fun Any.getStateName(): String = this::class.simpleName ?: "-"

/** State plus the outcome once the mission has finished. */
private fun MissionState.debugEntries(): List<DebugEntry> = buildList {
    add(DebugEntry("State", getStateName()))
    // The label this@debugEntries is needed because plain this inside buildList is the list being
    // built. The smart cast it gives makes outcome readable.
    if (this@debugEntries is MissionState.Finished) {
        add(DebugEntry("Outcome", outcome.name))
    }
}

private fun FlightMissionState.debugEntries(): List<DebugEntry> = buildList {
    add(DebugEntry("State", getStateName()))
    // A smart cast on the receiver exposes requireRecalibration, and toString renders it as "true"
    // or "false".
    if (this@debugEntries is FlightMissionState.FlyingMission) {
        add(DebugEntry("Requires recalibration", requireRecalibration.toString()))
    }
}

/** State plus the altitude and position offsets once calibration has produced them. */
private fun CalibrationState.debugEntries(): List<DebugEntry> = buildList {
    add(DebugEntry("State", getStateName()))
    // Binding the receiver to a local lets both type checks below smart-cast without repeating the
    // labelled this.
    val state = this@debugEntries
    if (state is CalibrationState.AltitudeCalibrationFinished) {
        add(DebugEntry("Calibration mission", state.selectedCalibrationMissionId))
        // With %.2f, a measured altitude of 12.345 is shown as "12.35 m". String.format uses the
        // default locale, so the decimal separator can differ between devices.
        add(DebugEntry("Measured altitude", "%.2f m".format(state.measuredAltitude)))
        add(DebugEntry("Altitude offset", "%.2f m".format(state.altitudeOffset)))
    }
    // This is a separate if, not an else, so both checks are run on every state independently.
    if (state is CalibrationState.FullyCalibrated) {
        // Seven decimals keep small offsets visible: 0.00001234 is shown as "0.0000123".
        add(DebugEntry("Latitude offset", "%.7f".format(state.latitudeOffset)))
        add(DebugEntry("Longitude offset", "%.7f".format(state.longitudeOffset)))
    }
}
