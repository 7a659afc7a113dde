package ch.linia.liniaair.ui.components.mission_control

import androidx.compose.runtime.Composable
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonState
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonState
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonState

/**
 * Fixed MissionControl setups; all callbacks are empty, so presses change nothing.
 */
internal object ComposableSingletonsMissionControlKt {
  /**
   * Starting point: controls enabled, beacon shown but switched off.
   */
  val lambda_1551241872: @Composable () -> Unit = @Composable {
    MissionControl(
      missionControlButtonState = MissionControlButtonState.Initial(
        onPress = {}),
      missionStopButtonState = MissionStopButtonState.Enabled(onStop = {}),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
      beaconButtonState = BeaconButtonState.Enabled(isEnabled = false, onPress = {}),
      onRecordMediaButtonPress = {},
      isRecordMediaButtonEnabled = true,
    )
  }

  /**
   * Mission under way: stop in progress, gimbal running, beacon on and flashing.
   */
  val lambda_o1675233213: @Composable () -> Unit = @Composable {
    MissionControl(
      missionControlButtonState = MissionControlButtonState.Running(onPress = {}),
      missionStopButtonState = MissionStopButtonState.Enabled(onStop = {}, isStopping = true),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}, isRunning = true),
      beaconButtonState = BeaconButtonState.Enabled(isEnabled = true, onPress = {}, isOnFlash = true),
      onRecordMediaButtonPress = {},
      isRecordMediaButtonEnabled = true,
    )
  }

  /**
   * Locked setup: buttons disabled and gimbal hidden, yet the beacon keeps an Enabled state with
   * isEnabled false.
   */
  val lambda_2028482423: @Composable () -> Unit = @Composable {
    MissionControl(
      missionControlButtonState = MissionControlButtonState.Disabled,
      missionStopButtonState = MissionStopButtonState.Disabled,
      gimbalControlButtonState = GimbalControlButtonState.Invisible,
      beaconButtonState = BeaconButtonState.Enabled(isEnabled = false, onPress = {}),
      onRecordMediaButtonPress = {},
      isRecordMediaButtonEnabled = false,
    )
  }

  /**
   * Matches the first setup except the beacon is Invisible instead of switched off.
   */
  val lambda_o1681189072: @Composable () -> Unit = @Composable {
    MissionControl(
      missionControlButtonState = MissionControlButtonState.Initial(
        onPress = {}),
      missionStopButtonState = MissionStopButtonState.Enabled(onStop = {}),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
      beaconButtonState = BeaconButtonState.Invisible,
      onRecordMediaButtonPress = {},
      isRecordMediaButtonEnabled = true,
    )
  }
}
