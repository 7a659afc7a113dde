/*
 * Models the reset button as either disabled, or enabled with a press handler and a running flag.
 */
package ch.linia.liniaair.ui.components.mission_control

sealed interface CalibrationResetButtonState {
    data object Disabled : CalibrationResetButtonState
    data class Enabled(val onPress: () -> Unit, val isMissionRunning: Boolean = false) :
        CalibrationResetButtonState
}
