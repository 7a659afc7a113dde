/*
 * Lays out a mission-control row: a calibration reset button on the left, the primary mission
 * button in the middle, and gimbal and beacon buttons stacked on the right. The public composable
 * collects StateFlows from four Hilt view models as Compose state and passes plain values to the
 * internal stateless overload, which the previews also call directly. That overload swaps in
 * disabled or invisible states for each of the four buttons it renders when the drone is not
 * connected. The row's measured coordinates are handed down through LocalSharedGradientArea so the
 * children can share one area. Dialogs are emitted beside the row from the mission view model's
 * dialog state.
 */
package ch.linia.liniaair.ui.components.mission_control

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButton
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonState
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel
import ch.linia.liniaair.ui.components.mission_control.dialogs.MissionControlDialogs
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButton
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonState
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonState
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonViewModel
import ch.linia.liniaair.ui.helper.PreviewBackground
import ch.linia.liniaair.ui.helper.LocalSharedGradientArea

import kotlinx.coroutines.delay
import kotlin.random.Random

private val PRIMARY_BUTTON_SIZE = 88.dp
private val SECONDARY_BUTTON_SIZE = 56.dp
private val BUTTON_SPACING = 12.dp
/**
 * Two secondary buttons plus one gap, 56 * 2 + 12 = 124.dp, so the right column fits gimbal and
 * beacon exactly. The left column uses the same height so the row stays balanced around the 88.dp
 * primary button.
 */
private val SECONDARY_BUTTON_COLUMN_HEIGHT = SECONDARY_BUTTON_SIZE * 2 + BUTTON_SPACING

@Composable
fun MissionControl(
    modifier: Modifier = Modifier,
    viewModel: MissionControlViewModel = hiltViewModel(),
    stopButtonViewModel: MissionStopButtonViewModel = hiltViewModel(),
    gimbalButtonViewModel: GimbalControlButtonViewModel = hiltViewModel(),
    beaconButtonViewModel: BeaconButtonViewModel = hiltViewModel(),
) {
    // Each collectAsState subscribes for as long as this composable is in composition and
    // recomposes it on every emission.
    val controlButtonState by viewModel.controlButtonState.collectAsState()
    val stopButtonState by stopButtonViewModel.state.collectAsState()
    // The gimbal state depends on the calibration mode currently selected in the mission view model
    val gimbalButtonState = remember(viewModel, gimbalButtonViewModel) {
        // The flow is kept across recompositions and rebuilt only when either view model instance
        // changes. selectedCalibrationMode is read at that moment, not on every recomposition.
        gimbalButtonViewModel.stateFor(viewModel.selectedCalibrationMode)
    }.collectAsState()
    val beaconButtonState by beaconButtonViewModel.state.collectAsState()
    val isDroneConnected by viewModel.isDroneConnected.collectAsState()
    val dialog by viewModel.dialog.collectAsState()

    // Hands unwrapped values to the stateless overload, so that layout never touches a view model
    // except through the onReset reference.
    MissionControl(
        modifier = modifier,
        controlButtonState = controlButtonState,
        stopButtonState = stopButtonState,
        gimbalControlButtonState = gimbalButtonState.value,
        beaconButtonState = beaconButtonState,
        onReset = viewModel::resetFlightMission,
        isDroneConnected = isDroneConnected,
    )

    // Emitted after the row as a sibling in the caller's layout. It receives both the current
    // dialog value and the mission view model itself.
    MissionControlDialogs(
        dialog = dialog,
        viewModel = viewModel,
    )
}

/**
 * Stateless layout used by the public composable and the previews. isDroneConnected overrides the
 * incoming button states; it does not change them at the source.
 */
@Composable
internal fun MissionControl(
    controlButtonState: MissionControlButtonState,
    stopButtonState: MissionStopButtonState,
    gimbalControlButtonState: GimbalControlButtonState,
    beaconButtonState: BeaconButtonState,
    onReset: () -> Unit,
    isDroneConnected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Starts as null, so on the first composition children see no shared area until the row has
    // been laid out once.
    val sharedGradientArea: MutableState<LayoutCoordinates?> = remember { mutableStateOf(null) }
    // The MutableState is read here, so the write in onGloballyPositioned triggers recomposition.
    // Children then receive real coordinates from the next frame on.
    CompositionLocalProvider(
        LocalSharedGradientArea provides sharedGradientArea.value,
    ) {
        // Padding is applied before onGloballyPositioned, so the reported coordinates cover only
        // the inner area, without the shadow-spread margin around it.
        Row(
            modifier = modifier
                .padding(MISSION_CONTROL_BUTTON_SHADOW_SPREAD)
                .onGloballyPositioned { layoutCoordinates ->
                    sharedGradientArea.value = layoutCoordinates
                },
            horizontalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // End alignment pushes the reset button against the primary button rather than the
            // outer edge.
            Column(
                modifier = Modifier.size(
                    width = SECONDARY_BUTTON_SIZE,
                    height = SECONDARY_BUTTON_COLUMN_HEIGHT,
                ),
                verticalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
                horizontalAlignment = Alignment.End,
            ) {
                // Reset is enabled only while connected. isMissionRunning is true only for the
                // Running state: Running gives true, Initial gives false.
                CalibrationResetButton(
                    state = if (isDroneConnected) {
                        CalibrationResetButtonState.Enabled(
                            onPress = onReset,
                            isMissionRunning = controlButtonState is MissionControlButtonState.Running,
                        )
                    } else {
                        CalibrationResetButtonState.Disabled
                    },
                    modifier = Modifier.size(SECONDARY_BUTTON_SIZE),
                )
            }
            // When disconnected, the primary button shows Disabled whatever the view model
            // reports. A Running state, for example, is still drawn as Disabled.
            MissionControlButton(
                state = if (isDroneConnected) {
                    controlButtonState
                } else {
                    MissionControlButtonState.Disabled
                },
                modifier = Modifier.size(PRIMARY_BUTTON_SIZE),
            )
            // Start alignment keeps the gimbal and beacon buttons next to the primary button.
            Column(
                modifier = Modifier.size(
                    width = SECONDARY_BUTTON_SIZE,
                    height = SECONDARY_BUTTON_COLUMN_HEIGHT,
                ),
                verticalArrangement = Arrangement.spacedBy(BUTTON_SPACING),
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the other buttons, the gimbal button is hidden rather than disabled when
                // there is no connection.
                GimbalControlButton(
                    state = if (isDroneConnected) {
                        gimbalControlButtonState
                    } else {
                        GimbalControlButtonState.Invisible
                    },
                    modifier = Modifier.size(SECONDARY_BUTTON_SIZE),
                )
                // Invisible stays invisible regardless of connection. Enabled and Disabled pass
                // through while connected, and both become Disabled once the connection drops.
                // Since every case is listed, a new BeaconButtonState subtype will fail to compile
                // here until it is handled.
                BeaconButton(
                    state = when (beaconButtonState) {
                        BeaconButtonState.Invisible -> BeaconButtonState.Invisible
                        is BeaconButtonState.Enabled,
                        BeaconButtonState.Disabled,
                        -> if (isDroneConnected) {
                            beaconButtonState
                        } else {
                            BeaconButtonState.Disabled
                        }
                    },
                    modifier = Modifier.size(SECONDARY_BUTTON_SIZE),
                )
            }
        }
    }
}

/**
 * Each static preview feeds the internal overload fixed states and no-op callbacks, so no Hilt
 * graph is needed.
 */
@Preview
@Composable
private fun MissionControlPreview() {
    PreviewBackground {
        MissionControl(
            controlButtonState = MissionControlButtonState.Initial(onPress = {}),
            stopButtonState = MissionStopButtonState.Disabled,
            gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
            beaconButtonState = BeaconButtonState.Enabled(isOn = true, onPress = {}),
            onReset = {},
            isDroneConnected = true,
        )
    }
}

@Preview
@Composable
private fun MissionControlRunningPreview() {
    PreviewBackground {
        MissionControl(
            controlButtonState = MissionControlButtonState.Running(onPress = {}),
            stopButtonState = MissionStopButtonState.Disabled,
            gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
            beaconButtonState = BeaconButtonState.Enabled(isOn = true, onPress = {}),
            onReset = {},
            isDroneConnected = true,
        )
    }
}

/**
 * The Running and Enabled inputs here should appear disabled or hidden, which shows the connection
 * override at work.
 */
@Preview
@Composable
private fun MissionControlDroneDisconnectedPreview() {
    PreviewBackground {
        MissionControl(
            controlButtonState = MissionControlButtonState.Running(onPress = {}),
            stopButtonState = MissionStopButtonState.Disabled,
            gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
            beaconButtonState = BeaconButtonState.Enabled(isOn = true, onPress = {}),
            onReset = {},
            isDroneConnected = false,
        )
    }
}

/**
 * With beaconButtonState Invisible the right column keeps its full height, so the gimbal button
 * stays in the same place.
 */
@Preview
@Composable
private fun MissionControlWithoutBeaconPreview() {
    PreviewBackground {
        MissionControl(
            controlButtonState = MissionControlButtonState.Running(onPress = {}),
            stopButtonState = MissionStopButtonState.Disabled,
            gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
            beaconButtonState = BeaconButtonState.Invisible,
            onReset = {},
            isDroneConnected = true,
        )
    }
}

/**
 * Cycles the inputs so transitions between states can be watched in an interactive preview.
 */
@Preview
@Composable
private fun MissionControlRandomStatesPreview() {
    val controlButtonState = remember { mutableStateOf(true) }
    val stopButtonState = remember { mutableStateOf(true) }
    val gimbalControlButtonState = remember { mutableStateOf(true) }
    val beaconButtonState = remember { mutableStateOf(true) }
    val isDroneConnected = remember { mutableStateOf(true) }

    // Keyed on Unit, the effect starts once and loops until the preview leaves composition, which
    // cancels it at the delay.
    LaunchedEffect(Unit) {
        while (true) {
            // Every 2000 ms all five flags are redrawn independently, so any mix can appear,
            // including a connected drone with a disabled primary button.
            delay(2000)

            controlButtonState.value = Random.nextBoolean()
            stopButtonState.value = Random.nextBoolean()
            gimbalControlButtonState.value = Random.nextBoolean()
            beaconButtonState.value = Random.nextBoolean()
            isDroneConnected.value = Random.nextBoolean()
        }
    }

    PreviewBackground {
        MissionControl(
            controlButtonState = if (controlButtonState.value) {
                MissionControlButtonState.Initial(onPress = {})
            } else {
                MissionControlButtonState.Disabled
            },
            stopButtonState = if (stopButtonState.value) {
                MissionStopButtonState.Enabled(onPress = {})
            } else {
                MissionStopButtonState.Disabled
            },
            gimbalControlButtonState = if (gimbalControlButtonState.value) {
                GimbalControlButtonState.Enabled(onPress = {})
            } else {
                GimbalControlButtonState.Invisible
            },
            beaconButtonState = BeaconButtonState.Enabled(
                isOn = beaconButtonState.value,
                onPress = {},
            ),
            onReset = {},
            isDroneConnected = isDroneConnected.value,
        )
    }
}
