/*
 * Holds four parameterless composable lambdas, each rendering MissionControl with a fixed mix of
 * button states, a connection flag and empty callbacks. They share nothing and read no state, so
 * each one always draws the same configuration, and pressing any of its buttons does nothing.
 */
package ch.linia.liniaair.ui.components.mission_control

import androidx.compose.runtime.Composable
import ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonState
import ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonState
import ch.linia.liniaair.ui.components.mission_control.stop_button.MissionStopButtonState

internal object ComposableSingletonsMissionControlKt {
  /**
   * Idle, connected setup: the control button starts in Initial, stop and gimbal are enabled
   * without the running flag, and the beacon is shown but off.
   */
  val lambda_1551241872: @Composable () -> Unit = @Composable {
    MissionControl(
      controlButtonState = MissionControlButtonState.Initial(
        onPress = {}),
      stopButtonState = MissionStopButtonState.Enabled(onPress = {}),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
      beaconButtonState = BeaconButtonState.Enabled(isOn = false, onPress = {}),
      onReset = {},
      isDroneConnected = true,
    )
  }

  /**
   * Mission under way: stop, gimbal and beacon follow the running mission, beacon on.
   */
  val lambda_o1675233213: @Composable () -> Unit = @Composable {
    // isMissionRunning is passed as true to all three secondary states to match the Running
    // control state; the other lambdas omit it, so those constructors must supply a default.
    MissionControl(
      controlButtonState = MissionControlButtonState.Running(onPress = {}),
      stopButtonState = MissionStopButtonState.Enabled(onPress = {}, isMissionRunning = true),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}, isMissionRunning = true),
      beaconButtonState = BeaconButtonState.Enabled(isOn = true, onPress = {}, isMissionRunning = true),
      onReset = {},
      isDroneConnected = true,
    )
  }

  /**
   * Locked setup: buttons disabled and gimbal hidden, yet the beacon keeps an Enabled state with
   * isOn false.
   */
  val lambda_2028482423: @Composable () -> Unit = @Composable {
    MissionControl(
      controlButtonState = MissionControlButtonState.Disabled,
      stopButtonState = MissionStopButtonState.Disabled,
      gimbalControlButtonState = GimbalControlButtonState.Invisible,
      beaconButtonState = BeaconButtonState.Enabled(isOn = false, onPress = {}),
      onReset = {},
      isDroneConnected = false,
    )
  }

  /**
   * Differs from lambda_1551241872 only in the beacon, which is Invisible here rather than Enabled
   * and off.
   */
  val lambda_o1681189072: @Composable () -> Unit = @Composable {
    MissionControl(
      controlButtonState = MissionControlButtonState.Initial(
        onPress = {}),
      stopButtonState = MissionStopButtonState.Enabled(onPress = {}),
      gimbalControlButtonState = GimbalControlButtonState.Enabled(onPress = {}),
      beaconButtonState = BeaconButtonState.Invisible,
      onReset = {},
      isDroneConnected = true,
    )
  }
}
