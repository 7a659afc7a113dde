/*
 * Draws the mission stop button from a sealed state. The state is turned into an enabled flag and
 * a click handler. A progress value from animateMissionRunningProgress, driven by whether an
 * enabled mission is running, feeds both the button colors and the fade-in of a gradient circle
 * behind the stop icon. The previews show the enabled, running and disabled states.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonBorder
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonColors
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonShadow
import ch.linia.liniaair.ui.components.mission_control.animateMissionRunningProgress
import ch.linia.liniaair.ui.helper.AnimatedGradientCircle
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.thin.Stop

@Composable
fun MissionStopButton(
    state: MissionStopButtonState,
    modifier: Modifier = Modifier
) {
    // Disabled maps to a no-op lambda so both branches yield the same pair type. The destructured
    // flag drives both IconButton's enabled and the colors.
    val (enabled, onClick) = when (state) {
        is MissionStopButtonState.Enabled -> true to state.onPress
        MissionStopButtonState.Disabled -> false to {}
    }

    // Only an Enabled state with isMissionRunning true passes true here; Disabled always passes
    // false.
    val progress = animateMissionRunningProgress(
        state is MissionStopButtonState.Enabled && state.isMissionRunning
    )

    IconButton(
        onClick = { onClick() },
        enabled = enabled,
        modifier = modifier
            .missionControlButtonShadow()
            .missionControlButtonBorder(),
        colors = missionControlButtonColors(enabled, progress)
    ) {
        // The circle is composed only while progress is above zero. Its alpha scales with
        // progress, so a progress of 0.5 gives an alpha of 0.325.
        if (progress > 0f) {
            AnimatedGradientCircle(
                alpha = progress * 0.65f
            )
        }

        // The icon fills 80% of the button's content area, tinted white in every state.
        Icon(
            imageVector = PhosphorIcons.Thin.Stop,
            contentDescription = "Stop mission",
            modifier = Modifier.fillMaxSize(fraction = 0.8f),
            tint = Color.White
        )
    }
}


@Preview
@Composable
private fun MissionStopButtonPreview() {
    MissionStopButton(
        state = MissionStopButtonState.Enabled(
            onPress = {}
        )
    )
}

@Preview
@Composable
private fun MissionStopButtonRunningPreview() {
    MissionStopButton(
        state = MissionStopButtonState.Enabled(
            onPress = {},
            isMissionRunning = true
        )
    )
}

@Preview
@Composable
private fun MissionStopButtonDisabledPreview() {
    MissionStopButton(state = MissionStopButtonState.Disabled)
}
