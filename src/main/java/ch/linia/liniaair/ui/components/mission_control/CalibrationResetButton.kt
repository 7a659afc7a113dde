/*
 * Draws a round stop-icon button whose look and click behaviour come from a
 * CalibrationResetButtonState. The state decides the click handler and the enabled flag. While an
 * Enabled state reports a running mission, an animated progress value drives both the button
 * colours and a translucent gradient circle behind the icon. The previews show the enabled,
 * running and disabled cases.
 */
package ch.linia.liniaair.ui.components.mission_control

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.ui.components.mission_control.CalibrationResetButtonState.Disabled
import ch.linia.liniaair.ui.components.mission_control.CalibrationResetButtonState.Enabled
import ch.linia.liniaair.ui.helper.AnimatedGradientCircle
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.thin.Stop

@Composable
fun CalibrationResetButton(
    state: CalibrationResetButtonState,
    modifier: Modifier = Modifier,
) {
    val isEnabled = state is Enabled
    // Disabled maps to an empty handler so IconButton always receives a lambda; the button is
    // disabled then, so IconButton never invokes it.
    val onClick: () -> Unit = when (state) {
        is Enabled -> state.onPress
        Disabled -> {
            { }
        }
    }
    // Disabled states and non-running Enabled states both animate toward the not-running value.
    val missionProgress = animateMissionRunningProgress(
        isMissionRunning = (state as? Enabled)?.isMissionRunning ?: false,
    )

    val borderModifier = modifier
        .missionControlButtonShadow()
        .missionControlButtonBorder()
    val colors = missionControlButtonColors(
        enabled = isEnabled,
        gradientProgress = missionProgress,
    )

    // The wrapper lambda is only recreated when onClick changes, so recompositions with the same
    // handler pass IconButton the same reference.
    val internalOnClick = remember(onClick) { { onClick() } }

    IconButton(
        modifier = borderModifier,
        enabled = isEnabled,
        onClick = internalOnClick,
        colors = colors,
    ) {
        // The gradient is skipped entirely at zero progress. Otherwise its alpha scales with
        // progress, so a progress of 0.5 gives 0.325.
        if (missionProgress > 0f) {
            AnimatedGradientCircle(
                alpha = missionProgress * 0.65f,
            )
        }
        Icon(
            modifier = Modifier.fillMaxSize(0.8f),
            imageVector = PhosphorIcons.Thin.Stop,
            contentDescription = "Reset calibration",
            tint = Color.White,
        )
    }
}

//region Previews
@Preview("CalibrationResetButton")
@Composable
private fun CalibrationResetButtonPreview() {
    CalibrationResetButton(
        state = CalibrationResetButtonState.Enabled({}),
    )
}

@Preview("CalibrationResetButton running")
@Composable
private fun CalibrationResetButtonRunningPreview() {
    CalibrationResetButton(
        state = CalibrationResetButtonState.Enabled({}, true),
    )
}

@Preview("CalibrationResetButton disabled")
@Composable
private fun CalibrationResetButtonDisabledPreview() {
    CalibrationResetButton(state = CalibrationResetButtonState.Disabled)
}
//endregion
