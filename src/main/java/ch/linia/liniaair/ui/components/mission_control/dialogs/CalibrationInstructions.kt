/*
 * Bundles a message resource id with a composable animation to show together.
 */
package ch.linia.liniaair.ui.components.mission_control.dialogs

import androidx.compose.runtime.Composable

internal data class CalibrationInstructions(
    val messageResId: Int,
    val animation: @Composable () -> Unit,
)
