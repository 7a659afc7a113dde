/*
 * Styles the round mission-control icon buttons with translucent container colors, a fading
 * progress value, a radial drop shadow and a gradient border. animateMissionRunningProgress yields
 * a float between 0 and 1 that callers pass as gradientProgress into missionControlButtonColors,
 * where it thins the container alpha. The container color itself animates between the enabled and
 * disabled resources. The shadow and border modifiers draw independently of the colors and of each
 * other.
 */
package ch.linia.liniaair.ui.components.mission_control

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.settings.SettingsCheckUtil

/** Opacity applied to mission-control translucent surfaces. */
const val MISSION_CONTROL_BUTTON_OPACITY = 0.65f
/** Soft drop shadow reach beyond mission-control buttons. */
val MISSION_CONTROL_BUTTON_SHADOW_SPREAD = 6.dp

/**
 * Shared by the running-progress fade and the container color change, so both transitions take the
 * same 400 ms.
 */
private const val GRADIENT_FADE_MILLIS = 400
/**
 * Start and end alphas of the white border gradient, which by default runs from the top-left to
 * the bottom-right, so the upper-left edge looks lit.
 */
private const val BUTTON_BORDER_LIT_ALPHA = 0.45f
private const val BUTTON_BORDER_SHADED_ALPHA = 0.10f
private val BUTTON_BORDER_WIDTH = 1.dp
private const val BUTTON_SHADOW_ALPHA = 0.3f

/**
 * Scales the existing alpha rather than replacing it; an opaque color with fadedBy 0.5 gets 1 ×
 * 0.65 × 0.5 = 0.325, and fadedBy 1 makes it fully transparent.
 */
private fun Color.translucent(fadedBy: Float = 0f): Color =
    copy(alpha = alpha * MISSION_CONTROL_BUTTON_OPACITY * (1f - fadedBy))

/** Animates the mission-control surface when Romeo mode is on a running mission. */
@Composable
fun animateMissionRunningProgress(
    isMissionRunning: Boolean,
): Float {
    val context = LocalContext.current
    // Keyed on the context, so the Romeo setting is read once and a later change is not seen until
    // the context changes.
    val isRomeoModeEnabled = remember(context) {
        SettingsCheckUtil(context.applicationContext).isRomeoModeEnabled
    }
    // Targets 1 only while a mission runs and Romeo mode is on; any other combination fades back
    // to 0.
    return animateFloatAsState(
        targetValue = if (isMissionRunning && isRomeoModeEnabled) 1f else 0f,
        animationSpec = tween(durationMillis = GRADIENT_FADE_MILLIS),
        label = "missionControlRunningGradient",
    ).value
}

/** Translucent container colors shared by mission-control buttons. */
@Composable
fun missionControlButtonColors(
    enabled: Boolean,
    gradientProgress: Float = 0f,
): IconButtonColors {
    val animatedContainerColor by animateColorAsState(
        targetValue = colorResource(
            if (enabled) R.color.darkGreen else R.color.mediumGray,
        ),
        animationSpec = tween(durationMillis = GRADIENT_FADE_MILLIS),
        label = "missionControlContainerColor",
    )
    val containerColor = animatedContainerColor.translucent(gradientProgress)
    // Disabled and enabled use the same color, so the animated container color alone shows the
    // enabled state.
    return IconButtonDefaults.iconButtonColors(
        containerColor = containerColor,
        disabledContainerColor = containerColor,
    )
}

/** Soft drop shadow beneath mission-control buttons. */
fun Modifier.missionControlButtonShadow(): Modifier = drawBehind {
    val baseRadius = size.minDimension / 2f
    val shadowRadius = baseRadius + MISSION_CONTROL_BUTTON_SHADOW_SPREAD.toPx()
    // Fraction of the shadow radius where the button edge sits; a 48 px button with a 6 px spread
    // gives 24 / 30 = 0.8.
    val scale = baseRadius / shadowRadius
    // Stays transparent under the button up to scale, jumps to 0.3 alpha at its edge, drops to
    // 0.075 halfway out (0.9 in the example) and fades to nothing at the shadow rim.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color.Transparent,
            scale to Color.Transparent,
            scale to Color.Black.copy(alpha = BUTTON_SHADOW_ALPHA),
            (scale + 1f) / 2f to Color.Black.copy(alpha = BUTTON_SHADOW_ALPHA / 4f),
            1f to Color.Transparent,
            center = center,
            radius = shadowRadius,
        ),
        radius = shadowRadius,
    )
}

/** Subtle circular gradient border around mission-control buttons. */
fun Modifier.missionControlButtonBorder(): Modifier = border(
    width = BUTTON_BORDER_WIDTH,
    brush = Brush.linearGradient(
        colors = listOf(
            Color.White.copy(alpha = BUTTON_BORDER_LIT_ALPHA),
            Color.White.copy(alpha = BUTTON_BORDER_SHADED_ALPHA),
        ),
    ),
    shape = CircleShape,
)
