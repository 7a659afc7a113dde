/*
 * Renders a mission-control icon button that switches a beacon, driven entirely by a
 * BeaconButtonState supplied by the caller. The state sets whether the button is shown, whether it
 * can be pressed, which lightbulb icon and description appear, and whether a gradient circle glows
 * behind the icon during a mission. The caller owns the on flag and the press handler, so the
 * button keeps no state beyond its animated progress.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.ui.components.mission_control.animateMissionRunningProgress
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonBorder
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonColors
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonShadow
import ch.linia.liniaair.ui.helper.AnimatedGradientCircle
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Fill
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.fill.Lightbulb
import com.adamglin.phosphoricons.thin.Lightbulb as ThinLightbulb

@Composable
fun BeaconButton(
    state: BeaconButtonState,
    modifier: Modifier = Modifier,
) {
    // Only an Enabled state with isMissionRunning set counts as running; Disabled and Invisible
    // both count as not running.
    val missionRunningProgress =
        animateMissionRunningProgress(
            isMissionRunning = (state as? BeaconButtonState.Enabled)?.isMissionRunning == true,
        )
    val enabled = state is BeaconButtonState.Enabled
    // Disabled and Invisible are drawn as off.
    val onState = (state as? BeaconButtonState.Enabled)?.isOn ?: false

    // Invisible fades out over 200 ms, while Disabled stays on screen but cannot be pressed.
    AnimatedVisibility(
        visible = state !is BeaconButtonState.Invisible,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(200)),
    ) {
        IconButton(
            onClick = { (state as? BeaconButtonState.Enabled)?.onPress?.invoke() },
            modifier =
                modifier
                    .missionControlButtonShadow()
                    .missionControlButtonBorder(),
            enabled = enabled,
            colors =
                missionControlButtonColors(
                    enabled = enabled,
                    gradientProgress = missionRunningProgress,
                ),
        ) {
            // The circle is skipped at zero progress; otherwise its alpha scales with progress,
            // e.g. progress 0.5 gives alpha 0.325.
            if (missionRunningProgress > 0f) {
                AnimatedGradientCircle(alpha = 0.65f * missionRunningProgress)
            }
            // The description names what a press will do rather than the current state.
            Icon(
                imageVector = if (onState) PhosphorIcons.Fill.Lightbulb else PhosphorIcons.Thin.ThinLightbulb,
                contentDescription = if (onState) "Turn the beacon off" else "Turn the beacon on",
                modifier = Modifier.fillMaxSize(0.8f),
                tint = Color.White,
            )
        }
    }
}

@Preview
@Composable
private fun BeaconButtonOffPreview() {
    // Invisible has no preview, since it shows nothing.
    BeaconButton(BeaconButtonState.Enabled(false, onPress = {}))
}

@Preview
@Composable
private fun BeaconButtonOnPreview() {
    BeaconButton(BeaconButtonState.Enabled(true, onPress = {}))
}

@Preview
@Composable
private fun BeaconButtonRunningPreview() {
    BeaconButton(BeaconButtonState.Enabled(true, onPress = {}, isMissionRunning = true))
}

@Preview
@Composable
private fun BeaconButtonDisabledPreview() {
    BeaconButton(BeaconButtonState.Disabled)
}
