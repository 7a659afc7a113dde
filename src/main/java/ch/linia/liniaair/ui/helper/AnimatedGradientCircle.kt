/*
 * Draws an animated gradient clipped to a circle centred in its layout box, driven by a time value
 * that advances with each frame. rememberGradientTime supplies the time, and
 * AnimatedGradientCircle derives from it a drifting, rotating linear gradient plus three pulsing
 * radial blooms. When LocalSharedGradientArea provides attached coordinates, each circle records
 * that area's size and its own offset inside it, so all circles sample one shared gradient field.
 * Otherwise each circle's gradient spans only its own bounds.
 */
package ch.linia.liniaair.ui.helper

import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize
import kotlin.math.cos
import kotlin.math.sin

/**
 * Converts seconds into time units: one second of frames advances the time by 4.
 */
private const val ANIMATION_SPEED = 4.0f
/**
 * Frame time restarts from zero after one hour (3,600,000 ms), which keeps the time below 14,400.
 */
private const val TIME_WRAP_MILLIS = 60L * 60_000L

private const val GRADIENT_LENGTH = 0.4f
/**
 * The gradient angle swings up to π/8 either side of its π/4 base.
 */
private val GRADIENT_ANGLE_WOBBLE = Math.PI.toFloat() / 8f
/**
 * The gradient centre moves at most 0.4 of the area from the middle, so it stays between 0.1 and
 * 0.9 of each side.
 */
private const val GRADIENT_DRIFT = 0.4f
private const val GRADIENT_BREATHING = 0.3f

private const val BLOOM_SIZE = 0.45f
private const val BLOOM_TRAVEL = 0.45f
private const val BLOOM_PEAK_ALPHA = 0.55f
/**
 * Bloom alpha never falls below 35% of its peak.
 */
private const val BLOOM_MIN_ALPHA_FACTOR = 0.35f

/**
 * Red appears twice, so it fills the middle third of the gradient as a solid band between the
 * yellow and blue fades.
 */
private val GRADIENT_COLORS = listOf(
    Color(0xFFFFED57),
    Color(0xFFFF5D64),
    Color(0xFFFF5D64),
    Color(0xFF4545CF),
)

/**
 * Speeds and phase are radians per time unit and a radian offset, fed into sine and cosine.
 */
private data class Bloom(
    val color: Color,
    val speedX: Float,
    val speedY: Float,
    val pulseSpeed: Float,
    val phase: Float,
)

private val GRADIENT_BLOOMS = listOf(
    Bloom(Color(0xFFFFED57), speedX = 0.29f, speedY = 0.19f, pulseSpeed = 0.37f, phase = 0f),
    Bloom(Color(0xFF7B5DFF), speedX = 0.16f, speedY = 0.27f, pulseSpeed = 0.22f, phase = 2.3f),
    Bloom(Color(0xFFFF5D64), speedX = 0.35f, speedY = 0.13f, pulseSpeed = 0.41f, phase = 4.1f),
)

// Layout area shared by all gradient circles, so their gradients line up across it.
val LocalSharedGradientArea: ProvidableCompositionLocal<LayoutCoordinates?> =
    compositionLocalOf { null }

/**
 * Alpha scales every layer, including the blooms.
 */
@Composable
fun AnimatedGradientCircle(
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
) {
    val gradientTime by rememberGradientTime()
    val sharedArea = LocalSharedGradientArea.current
    // Written during layout and read while drawing, so a change in position causes a redraw.
    var windowSize by remember { mutableStateOf(Size.Zero) }
    var blobCenterInWindow by remember { mutableStateOf(Offset.Zero) }

    Spacer(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { blobCoordinates ->
                sharedArea?.takeIf { it.isAttached }?.let { windowCoordinates ->
                    windowSize = windowCoordinates.size.toSize()
                    blobCenterInWindow =
                        windowCoordinates.localPositionOf(blobCoordinates, Offset.Zero)
                }
            }
            .drawBehind {
                // With no usable shared area, the circle's own size and a zero origin are used.
                val gradientArea = if (windowSize.isEmpty()) size else windowSize
                val areaOriginInBlob =
                    if (windowSize.isEmpty()) Offset.Zero else blobCenterInWindow
                // The drawn circle's radius is half the smaller side.
                val clip = size.minDimension / 2f

                val primaryCenter = Offset(
                    x = gradientArea.width * (0.5f + GRADIENT_DRIFT *
                        combinedWave(gradientTime, slowSpeed = 0.23f, fastSpeed = 0.61f, phase = 1.7f)),
                    y = gradientArea.height * (0.5f + GRADIENT_DRIFT *
                        combinedWave(gradientTime, slowSpeed = 0.17f, fastSpeed = 0.43f, phase = 0.6f)),
                )
                // Sweeps from π/4 and points along the gradient axis.
                val angle = Math.PI.toFloat() / 4f + GRADIENT_ANGLE_WOBBLE *
                    combinedWave(gradientTime, slowSpeed = 0.13f, fastSpeed = 0.31f, phase = 2.2f)
                val direction = Offset(cos(angle), sin(angle))
                // For a 1000×600 area the base is 400, and breathing varies it between 280 and
                // 520.
                val radius = gradientArea.maxDimension * GRADIENT_LENGTH *
                    (1f + GRADIENT_BREATHING * sin(0.11f * gradientTime))

                // Subtracting areaOriginInBlob turns shared-area coordinates into this circle's
                // local ones.
                drawCircle(
                    brush = Brush.linearGradient(
                        colors = GRADIENT_COLORS,
                        start = primaryCenter - direction * radius - areaOriginInBlob,
                        end = primaryCenter + direction * radius - areaOriginInBlob,
                    ),
                    radius = clip,
                    alpha = alpha,
                )

                GRADIENT_BLOOMS.forEach { accent ->
                    val center = Offset(
                        x = gradientArea.width * (0.5f + BLOOM_TRAVEL *
                            sin(accent.speedX * gradientTime + accent.phase)),
                        y = gradientArea.height * (0.5f + BLOOM_TRAVEL *
                            cos(accent.speedY * gradientTime + accent.phase)),
                    )
                    // Maps sine onto 0..1. Alpha then ranges from 0.55·0.35 ≈ 0.19 up to 0.55,
                    // both times alpha.
                    val pulse = 0.5f + 0.5f * sin(accent.pulseSpeed * gradientTime + accent.phase)

                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(accent.color, Color.Transparent),
                            center = center - areaOriginInBlob,
                            radius = gradientArea.maxDimension * BLOOM_SIZE,
                        ),
                        radius = clip,
                        alpha = BLOOM_PEAK_ALPHA * alpha *
                            (BLOOM_MIN_ALPHA_FACTOR + (1f - BLOOM_MIN_ALPHA_FACTOR) * pulse),
                    )
                }
            },
    )
}

// Weighted mix of two sine waves.
private fun combinedWave(time: Float, slowSpeed: Float, fastSpeed: Float, phase: Float): Float =
    0.65f * sin(slowSpeed * time) + 0.35f * sin(fastSpeed * time + phase)

@Composable
private fun rememberGradientTime(): State<Float> = produceState(0f) {
    while (true) {
        // Suspends until the next frame. The loop ends only when the producer coroutine is
        // cancelled as the composable leaves composition.
        withInfiniteAnimationFrameMillis { frameTimeMillis ->
            val wrappedMillis = frameTimeMillis % TIME_WRAP_MILLIS
            // A frame at 2500 ms gives 2.5 s × 4 = 10.0.
            value = wrappedMillis / 1000f * ANIMATION_SPEED
        }
    }
}
