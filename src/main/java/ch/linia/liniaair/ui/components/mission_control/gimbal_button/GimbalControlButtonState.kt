/*
 * Enabled carries the click callback and the mission-running flag, and Invisible hides the button.
 */
package ch.linia.liniaair.ui.components.mission_control.gimbal_button

sealed class GimbalControlButtonState {
    data class Enabled(
        val onPress: () -> Unit,
        val isMissionRunning: Boolean = false
    ) : GimbalControlButtonState()

    data object Invisible : GimbalControlButtonState()
}
