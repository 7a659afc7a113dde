/*
 * Models the main mission button as a sealed set of states. Disabled and Loading carry no action,
 * while Initial, Running, Paused and AwaitingCalibration each carry the callback to run on press.
 */
package ch.linia.liniaair.ui.components.mission_control

sealed interface MissionControlButtonState {
  data object Disabled : MissionControlButtonState
  data object Loading : MissionControlButtonState

  data class Initial(
    val onPress: () -> Unit,
  ) : MissionControlButtonState

  data class Running(
    val onPress: () -> Unit,
  ) : MissionControlButtonState

  data class Paused(
    val onPress: () -> Unit,
  ) : MissionControlButtonState

  data class AwaitingCalibration(
    val onPress: () -> Unit,
  ) : MissionControlButtonState
}
