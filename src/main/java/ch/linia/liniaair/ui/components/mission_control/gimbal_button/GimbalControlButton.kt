/*
 * Draws a round gimbal-angle icon button that is shown only while the state is Enabled and fades
 * in or out as the state changes. The state sets three things: whether the button is visible,
 * which click handler it uses, and an animated mission progress. That progress tints the button
 * colours and overlays a gradient circle while a mission runs. Two previews show a static enabled
 * button and one that toggles its visibility every four seconds.
 */
package ch.linia.liniaair.ui.components.mission_control.gimbal_button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.ui.components.mission_control.animateMissionRunningProgress
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonBorder
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonColors
import ch.linia.liniaair.ui.components.mission_control.missionControlButtonShadow
import ch.linia.liniaair.ui.helper.AnimatedGradientCircle

import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.thin.Angle

import kotlinx.coroutines.delay

@Composable
fun GimbalControlButton(
    state: GimbalControlButtonState,
    modifier: Modifier = Modifier
) {
    val isVisible = state is GimbalControlButtonState.Enabled
    // This is null when the state is Invisible, so the handler has to stay nullable while the exit
    // fade still draws the button.
    val onPress = (state as? GimbalControlButtonState.Enabled)?.onPress
    // Only an Enabled state whose isMissionRunning is true asks for running progress, and the
    // result is compared against zero below.
    val missionProgress =
        animateMissionRunningProgress(
            state is GimbalControlButtonState.Enabled && state.isMissionRunning
        )

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(200))
    ) {
        // Keying remember on onPress rebuilds the wrapper only when the callback changes, and the
        // null-safe call turns a click during the fade-out into a no-op.
        val safePress: () -> Unit = remember(onPress) { { onPress?.invoke() } }
        IconButton(
            onClick = safePress,
            modifier = modifier.missionControlButtonShadow().missionControlButtonBorder(),
            enabled = isVisible,
            colors =
                missionControlButtonColors(
                    enabled = true,
                    gradientProgress = missionProgress
                )
        ) {
            // The overlay is drawn only while progress is above zero, and its alpha is scaled so
            // that a progress of 1 gives an alpha of 0.65.
            if (missionProgress > 0f) {
                AnimatedGradientCircle(
                    alpha = missionProgress * 0.65f
                )
            }
            Icon(
                modifier = Modifier.fillMaxSize(0.8f),
                tint = Color.White,
                imageVector = PhosphorIcons.Thin.Angle,
                contentDescription = "Adjust gimbal angle"
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GimbalControlButtonPreview() {
    GimbalControlButton(
        state = GimbalControlButtonState.Enabled(onPress = {})
    )
}

@Preview(showBackground = true)
@Composable
private fun GimbalControlButtonAnimatedPreview() {
    var isVisible by remember { mutableStateOf(true) }
    // The loop runs until the preview leaves composition, flipping the state every 4000 ms to show
    // the 250 ms fade-in and the 200 ms fade-out.
    LaunchedEffect(Unit) {
        while (true) {
            delay(4000)
            isVisible = !isVisible
        }
    }

    Box(
        modifier = Modifier.size(72.dp),
        contentAlignment = Alignment.Center
    ) {
        GimbalControlButton(
            state =
                if (isVisible) {
                    GimbalControlButtonState.Enabled(onPress = {})
                } else {
                    GimbalControlButtonState.Invisible
                },
            modifier = Modifier.size(56.dp)
        )
    }
}
