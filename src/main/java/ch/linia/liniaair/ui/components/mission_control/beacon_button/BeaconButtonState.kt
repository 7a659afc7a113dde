/*
 * Three button states: hidden, shown but unpressable, or pressable with on status, handler and an
 * optional mission flag.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button

sealed interface BeaconButtonState {
    data object Disabled : BeaconButtonState

    data object Invisible : BeaconButtonState

    data class Enabled(
        val isOn: Boolean,
        val onPress: () -> Unit,
        val isMissionRunning: Boolean = false,
    ) : BeaconButtonState
}
