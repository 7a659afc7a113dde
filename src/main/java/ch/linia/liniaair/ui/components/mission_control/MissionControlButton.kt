/*
 * Renders a round mission-control button whose click action, icon, colours and animation all come
 * from one MissionControlButtonState. The composable first maps the state to a click handler: the
 * four states that carry onPress forward it, while Loading and Disabled get handlers that log an
 * error and show a toast. It then derives flags from the same state that enable the button, pick a
 * spinner or icon, layer a running gradient and pulse the alpha while paused. The private helpers
 * supply the pulse animation and the toast, and each state has its own preview.
 */
package ch.linia.liniaair.ui.components.mission_control

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R
import ch.linia.liniaair.ui.helper.AnimatedGradientCircle
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.thin.Crosshair
import com.adamglin.phosphoricons.thin.Pause
import com.adamglin.phosphoricons.thin.Play
import timber.log.Timber

/**
 * One leg of the pulse: 1 to 0.5 takes 900 ms and the reverse leg another 900 ms, so a full
 * fade-out-and-back cycle lasts 1800 ms.
 */
private const val PAUSED_PULSE_HALF_CYCLE_MILLIS = 900
private const val PAUSED_PULSE_MIN_ALPHA = 0.5f

@Composable
fun MissionControlButton(
    state: MissionControlButtonState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The when is exhaustive over the states, so a new state type must be given a handler here
    // before this compiles.
    val onMissionControlClick: () -> Unit = when (state) {
        is MissionControlButtonState.Initial -> state.onPress
        is MissionControlButtonState.Paused -> state.onPress
        is MissionControlButtonState.Running -> state.onPress
        is MissionControlButtonState.AwaitingCalibration -> state.onPress
        MissionControlButtonState.Loading -> {
            {
                Timber.e("Mission control button pressed while the mission upload is still running")
                context.showToast(R.string.mission_control_upload_in_progress)
            }
        }

        MissionControlButtonState.Disabled -> {
            {
                Timber.e("Mission control button pressed while the drone is not connected")
                context.showToast(R.string.mission_control_drone_not_connected)
            }
        }
    }
    val isRunning = state is MissionControlButtonState.Running
    val animatedProgress = animateMissionRunningProgress(isRunning)
    val isLoadingState = state is MissionControlButtonState.Loading
    val isDisabledState = state is MissionControlButtonState.Disabled
    val isAwaitingCalibration = state is MissionControlButtonState.AwaitingCalibration
    // Only Loading and Disabled turn the button off; Initial, Paused, Running and
    // AwaitingCalibration all leave it enabled.
    val isEnabled = !isLoadingState && !isDisabledState
    // The pulse transition exists only while in Paused; leaving Paused drops it, and entering
    // Paused again restarts it from full opacity.
    val pausedPulseAlpha = when (state) {
        is MissionControlButtonState.Paused -> rememberPausedPulseAlpha()
        else -> null
    }
    // The alpha is read inside the graphicsLayer block, so each pulse frame updates the layer
    // rather than recomposing the button; outside Paused the alpha stays 1. ModulateAlpha applies
    // the alpha to each draw operation without an offscreen buffer.
    val iconButtonModifier = modifier
        .graphicsLayer {
            alpha = pausedPulseAlpha?.value ?: 1f
            compositingStrategy = CompositingStrategy.ModulateAlpha
        }
        .missionControlButtonShadow()
        .missionControlButtonBorder()

    IconButton(
        onClick = onMissionControlClick,
        modifier = iconButtonModifier,
        enabled = isEnabled,
        colors = missionControlButtonColors(isEnabled, animatedProgress),
    ) {
        // The gradient appears only while the progress is above zero and is capped at 65 percent
        // opacity, e.g. progress 0.5 draws it at alpha 0.325.
        if (animatedProgress > 0f) {
            AnimatedGradientCircle(alpha = animatedProgress * 0.65f)
        }
        // Loading replaces the icon entirely with an 80 percent spinner, so no play or pause icon
        // shows during upload.
        if (isLoadingState) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(0.8f),
                color = Color.White,
            )
        } else {
            // AwaitingCalibration is checked first, then Running; Initial, Paused and Disabled all
            // fall through to the play icon.
            val icon = when {
                isAwaitingCalibration -> PhosphorIcons.Thin.Crosshair
                isRunning -> PhosphorIcons.Thin.Pause
                else -> PhosphorIcons.Thin.Play
            }
            // The accessibility label follows the same order as the icon choice, so label and icon
            // always match.
            val contentDescription = when {
                isAwaitingCalibration -> "Calibrate"
                isRunning -> "Pause mission"
                else -> "Start mission"
            }
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(0.8f),
                tint = Color.White,
            )
        }
    }
}

@Composable
private fun rememberPausedPulseAlpha(): State<Float> {
    val infiniteTransition = rememberInfiniteTransition(label = "missionControlPausedPulse")
    // Starts at full opacity and runs linearly down to PAUSED_PULSE_MIN_ALPHA, then back up,
    // forever while composed.
    return infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = PAUSED_PULSE_MIN_ALPHA,
        animationSpec = infiniteRepeatable(
            animation = tween(PAUSED_PULSE_HALF_CYCLE_MILLIS, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "missionControlPausedPulseAlpha",
    )
}

/**
 * Resolves the resource to text in this context and shows it for the short toast duration.
 */
private fun Context.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, getString(messageRes), Toast.LENGTH_SHORT).show()
}

/**
 * The previews cover all six states; the states with a callback get an empty onPress.
 */
@Preview
@Composable
@Suppress("ViewModelForwarding")
private fun MissionControlButtonPreview() {
    MissionControlButton(
        state = MissionControlButtonState.Initial(onPress = {}),
    )
}

@Preview
@Composable
private fun MissionControlButtonLoadingPreview() {
    MissionControlButton(
        state = MissionControlButtonState.Loading,
    )
}

@Preview
@Composable
@Suppress("ViewModelForwarding")
private fun MissionControlButtonPausedPreview() {
    MissionControlButton(
        state = MissionControlButtonState.Paused(onPress = {}),
    )
}

@Preview
@Composable
@Suppress("ViewModelForwarding")
private fun MissionControlButtonRunningPreview() {
    MissionControlButton(
        state = MissionControlButtonState.Running(onPress = {}),
    )
}

@Preview
@Composable
@Suppress("ViewModelForwarding")
private fun MissionControlButtonAwaitingCalibrationPreview() {
    MissionControlButton(
        state = MissionControlButtonState.AwaitingCalibration(onPress = {}),
    )
}

@Preview
@Composable
private fun MissionControlButtonDisabledPreview() {
    MissionControlButton(
        state = MissionControlButtonState.Disabled,
    )
}
