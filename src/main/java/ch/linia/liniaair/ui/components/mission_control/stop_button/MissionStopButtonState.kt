/*
 * Holds the button's states: disabled, or enabled with a press handler and a mission-running flag.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button

sealed class MissionStopButtonState {
    data object Disabled : MissionStopButtonState()
    data class Enabled(
        val onPress: () -> Unit,
        val isMissionRunning: Boolean = false
    ) : MissionStopButtonState()
}
