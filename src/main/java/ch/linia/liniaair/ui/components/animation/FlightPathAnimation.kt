/*
 * Draws a looping Compose animation of a drone flying through waypoints over a ground line, with
 * optional tinted scenery images behind it. FlightPathAnimation turns the waypoints into a timed
 * list of legs with toLegs, and drives one linear infinite transition across their total duration.
 * On each frame, stateAt maps that time to a drone position, plus the guide lines of the current
 * leg. Positions are fractions of the canvas width and height, scaled to pixels only at draw time.
 * fade gives both the per-leg guide fade and the whole-scene fade that hides the jump when the
 * loop restarts.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.cos

// Looping animation of a drone following a dashed path through the waypoints,
// holding at waypoints and showing their guide lines.
const val GROUND_Y = 0.92f

/**
 * MIN_MOVE_MILLIS is a floor on each move leg, so very short hops still take visible time.
 * FINAL_HOLD_MILLIS is added to the last waypoint's hold before the loop restarts.
 */
private const val MIN_MOVE_MILLIS = 700
private const val FINAL_HOLD_MILLIS = 900

// Milliseconds of flight time to travel one unit of logical distance.
private const val MILLIS_PER_UNIT = 3000f

// Fade durations for the guide lines and for the start and end of the loop.
private const val GUIDE_FADE_MILLIS = 250f
private const val FADE_MILLIS = 350f

/**
 * Waypoint positions are read as fractions of the canvas, where (0, 0) is the top left and (1, 1)
 * is the bottom right.
 */
@Composable
fun FlightPathAnimation(
    waypoints: List<FlightWaypoint>,
    modifier: Modifier = Modifier,
    scenery: List<FlightScenery> = emptyList(),
) {
    // Legs are rebuilt only when the waypoint list changes, and totalMillis follows them. That
    // total sets both the tween duration and the target value, so flightTime advances one unit per
    // millisecond.
    val legs = remember(waypoints) { waypoints.toLegs() }
    val totalMillis = remember(legs) { legs.sumOf { it.durationMillis } }
    // Both animated values share this transition but loop on their own periods, so the rotor
    // wobble never resyncs with the flight.
    val transition = rememberInfiniteTransition(label = "flightPath")
    // Continuous flight time from the start to the end of the plan.
    val flightTime by
        transition.animateFloat(
            initialValue = 0f,
            targetValue = totalMillis.toFloat(),
            animationSpec =
                infiniteRepeatable(
                    animation = tween(totalMillis, easing = LinearEasing),
                ),
            label = "flightTime",
        )
    // Rotor wobble, independent of the flight loop.
    val rotorSpin by
        transition.animateFloat(
            initialValue = 0f,
            targetValue = Math.PI.toFloat(),
            animationSpec =
                infiniteRepeatable(
                    animation = tween(260, easing = LinearEasing),
                ),
            label = "rotorSpin",
        )

    // Theme colours are read here because the Canvas draw block is not a composable scope and
    // cannot read MaterialTheme.
    val groundColor = MaterialTheme.colorScheme.onSurfaceVariant
    val pathColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
    val droneColor = MaterialTheme.colorScheme.primary
    val guideColor = MaterialTheme.colorScheme.tertiary

    BoxWithConstraints(
        modifier =
            modifier
                .fillMaxWidth()
                .aspectRatio(1.6f),
    ) {
        // The container size in pixels lets each scenery item be placed at a fraction of the box.
        val density = LocalDensity.current
        val containerHeight = with(density) { maxHeight.toPx() }
        val containerWidth = with(density) { maxWidth.toPx() }

        // Scenery drawables behind the canvas, so the air animation reads on top of them.
        scenery.forEach { item ->
            val sizeDp = maxHeight * item.height
            // Half the image size is subtracted so that centerX and centerY give the image centre.
            // For example, with a 320 px width, centerX 0.5 and a 100 px image, the x offset is
            // 160 - 50 = 110.
            val sizePx = with(density) { sizeDp.toPx() }
            Image(
                painter = painterResource(item.drawableRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(sizeDp)
                        .offset {
                            IntOffset(
                                (containerWidth * item.centerX - sizePx / 2).toInt(),
                                (containerHeight * item.centerY - sizePx / 2).toInt(),
                            )
                        },
                colorFilter = ColorFilter.tint(groundColor),
            )
        }

        // The canvas covers the same box as the scenery and is declared after it, so it paints on
        // top.
        Canvas(modifier = Modifier.matchParentSize()) {
            // For example, on a 320 x 200 canvas, (0.5, 0.2) becomes (160, 40).
            fun toPixel(position: Offset): Offset =
                Offset(position.x * size.width, position.y * size.height)

            // Ground line.
            drawLine(
                color = groundColor,
                start = Offset(0f, size.height * GROUND_Y),
                end = Offset(size.width, size.height * GROUND_Y),
                strokeWidth = 2.dp.toPx(),
            )

            // The same radius sizes the waypoint markers and the gap left at each end of a path
            // segment.
            val voidRadius = 3.dp.toPx()
            val dashEffect = PathEffect.dashPathEffect(floatArrayOf(8.dp.toPx(), 6.dp.toPx()))

            // Dashed flight path connecting the way-points, stopping short of each
            // marker so the path visually reads as meeting the spot.
            waypoints.zipWithNext { start, end ->
                val from = toPixel(start.position)
                val to = toPixel(end.position)
                val delta = to - from
                // The unit direction scaled by the marker radius pulls both ends of the segment in
                // to the edge of each marker.
                val offset = delta / delta.getDistance() * voidRadius
                drawLine(
                    color = pathColor,
                    start = from + offset,
                    end = to - offset,
                    strokeWidth = 2.dp.toPx(),
                    pathEffect = dashEffect,
                )
            }
            // The waypoint markers.
            for (waypoint in waypoints) {
                drawCircle(
                    color = pathColor,
                    radius = voidRadius,
                    center = toPixel(waypoint.position),
                )
            }

            // The drone and the guide lines fade in at the start of the loop and
            // out at its end.
            val state = stateAt(legs, flightTime)
            // The drone position is recomputed every frame from flightTime, so it sits on the
            // eased leg interpolation.
            val dronePosition = toPixel(state.position)
            val sceneAlpha = fadeAlpha(flightTime, totalMillis)

            // Dashed guide lines from the drone to each guide point of the current
            // leg, faded together with the leg.
            for (wp in state.guideLines) {
                val point = toPixel(wp)
                val direction = point - dronePosition
                val tipOffset = direction / direction.getDistance() * voidRadius
                // A guide line is visible only when both the leg fade and the scene fade are above
                // zero.
                val alpha = state.guideAlpha * sceneAlpha
                drawLine(
                    color = guideColor,
                    start = dronePosition,
                    end = point - tipOffset,
                    strokeWidth = 1.5f.dp.toPx(),
                    pathEffect = dashEffect,
                    alpha = alpha,
                )
                // Each guide point gets a marker the same size as a waypoint.
                drawCircle(guideColor, voidRadius, point, alpha = alpha)
            }

            // The drone is drawn last, so it sits above the path, the markers and the guide lines.
            drawDrone(dronePosition, 32.dp.toPx(), droneColor, rotorSpin, alpha = sceneAlpha)
        }
    }
}

// Splits the waypoint list into movement legs followed by hold legs.
private fun List<FlightWaypoint>.toLegs(): List<Leg> {
    // For each waypoint after the first, a move leg from the previous waypoint is added before
    // that waypoint's hold leg. As a result, the drone arrives and then waits. Only hold legs are
    // given the waypoint's guide lines.
    val legs = mutableListOf<Leg>()
    forEachIndexed { index, waypoint ->
        if (index > 0) {
            val previous = this[index - 1].position
            // Length is measured in fractional units, so a horizontal and a vertical step of the
            // same fraction count equally even though the box is 1.6 times wider than tall. In the
            // first preview, (0.1, 0.92) to (0.5, 0.2) is about 0.824 units, which gives 2471 ms.
            val length = (waypoint.position - previous).getDistance()
            legs +=
                Leg(
                    from = previous,
                    to = waypoint.position,
                    durationMillis =
                        (length * MILLIS_PER_UNIT).toInt().coerceAtLeast(MIN_MOVE_MILLIS),
                )
        }
        // In the first preview, the middle waypoint holds for 600 ms. The last waypoint holds for
        // its own wait plus 900 ms.
        val holdMillis =
            waypoint.waitMillis + if (index == lastIndex) FINAL_HOLD_MILLIS else 0
        // A zero hold adds no leg, so the drone flies straight through that waypoint.
        if (holdMillis > 0) {
            legs +=
                Leg(
                    from = waypoint.position,
                    to = waypoint.position,
                    durationMillis = holdMillis,
                    guideLines = waypoint.guideLines,
                )
        }
    }
    return legs
}

// Resolves the loop time to the drone position and, during a hold, the
// guide lines and their fade.
private fun stateAt(legs: List<Leg>, timeMillis: Float): FlightState {
    // Leg durations are subtracted from the time until it falls inside a leg. A time equal to or
    // beyond the total, such as the animated value landing exactly on its target, falls through to
    // the final position with no guide lines.
    var remaining = timeMillis
    for (leg in legs) {
        if (remaining < leg.durationMillis) {
            // The easing is applied within each leg, so the drone slows into and out of every
            // waypoint. On a hold leg, from and to are equal, so the position stays fixed.
            val progress = FastOutSlowInEasing.transform(remaining / leg.durationMillis)
            val position = lerp(leg.from, leg.to, progress)
            // On a 600 ms hold at 100 ms in, the guide alpha is min(0.4, 2.0, 1) = 0.4.
            val guideAlpha =
                fade(remaining, leg.durationMillis.toFloat(), GUIDE_FADE_MILLIS)
            return FlightState(position, leg.guideLines, guideAlpha)
        }
        remaining -= leg.durationMillis
    }
    // Past the end: hold at the final position.
    return FlightState(legs.last().to, emptyList(), 0f)
}

// Fades in at the start of a loop and out at the end, smoothing the wrap-around.
private fun fadeAlpha(timeMillis: Float, totalMillis: Int): Float =
    fade(timeMillis, totalMillis.toFloat(), FADE_MILLIS)

/**
 * The alpha ramps up over fadeMillis from the start, and down over fadeMillis before the end. For
 * example, elapsed 100 with duration 2000 and fade 350 gives min(0.29, 5.43, 1) = 0.29. When the
 * duration is under twice the fade, the peak stays below 1: a 400 ms leg with a 250 ms fade peaks
 * at 0.8. The coercion keeps the result within 0 to 1 outside the range.
 */
private fun fade(elapsedMillis: Float, durationMillis: Float, fadeMillis: Float): Float =
    minOf(elapsedMillis / fadeMillis, (durationMillis - elapsedMillis) / fadeMillis, 1f)
        .coerceIn(0f, 1f)

// Draws a body with two symmetric arms, rotors and legs. The rotor length follows
// |cos(rotorSpin)|; alpha fades the whole drone.
private fun DrawScope.drawDrone(
    center: Offset,
    width: Float,
    color: Color,
    rotorSpin: Float,
    alpha: Float,
) {
    // Every part is sized as a fraction of the given width, so the drone scales as a whole. At 32
    // dp, the body is about 14 by 7 dp.
    val armStroke = width * 0.07f
    val bodyWidth = width * 0.44f
    val bodyHeight = width * 0.22f
    val armSpan = width * 0.5f
    // The rise is negative because canvas y grows downward, so the rotors sit above the body
    // centre.
    val armRise = -width * 0.2f

    // Rotor half-length: wobbles between 30% and 100% of the body height.
    val rotorHalf = bodyHeight * (0.3f + 0.7f * abs(cos(rotorSpin)))

    // A corner radius of half the body height rounds the short ends into a pill.
    drawRoundRect(
        color = color,
        topLeft = Offset(center.x - bodyWidth / 2, center.y - bodyHeight / 2),
        size = Size(bodyWidth, bodyHeight),
        cornerRadius = CornerRadius(bodyHeight / 2, bodyHeight / 2),
        alpha = alpha,
    )

    // The signs -1 and 1 mirror each arm, rotor and leg to the left and right of the centre.
    for (sign in listOf(-1f, 1f)) {
        val shoulderX = center.x + sign * bodyWidth * 0.4f
        val tipX = center.x + sign * armSpan
        val rotorY = center.y + armRise
        drawLine(
            color = color,
            start = Offset(shoulderX, center.y),
            end = Offset(tipX, rotorY),
            strokeWidth = armStroke,
            cap = StrokeCap.Round,
            alpha = alpha,
        )
        // Each rotor is a horizontal bar centred on the arm tip. As rotorSpin runs from 0 to pi,
        // |cos| goes 1, 0, 1, so the bar shrinks to 30% and grows back every 260 ms.
        drawLine(
            color = color,
            start = Offset(tipX - rotorHalf, rotorY),
            end = Offset(tipX + rotorHalf, rotorY),
            strokeWidth = armStroke,
            cap = StrokeCap.Round,
            alpha = alpha,
        )
        // The legs run from the bottom edge of the body outward and down by half the body height.
        drawLine(
            color = color,
            start = Offset(center.x + sign * bodyWidth * 0.3f, center.y + bodyHeight / 2),
            end = Offset(center.x + sign * bodyWidth * 0.45f, center.y + bodyHeight),
            strokeWidth = armStroke,
            cap = StrokeCap.Round,
            alpha = alpha,
        )
    }
}

/**
 * This preview has one hold at the top of an arch and no scenery.
 */
@PreviewLightDark
@Preview(widthDp = 320)
@Composable
private fun FlightPathAnimationWithoutSceneryPreview() {
    FlightPathAnimation(
        waypoints =
            listOf(
                FlightWaypoint(Offset(0.1f, GROUND_Y)),
                FlightWaypoint(
                    position = Offset(0.5f, 0.2f),
                    waitMillis = 600,
                ),
                FlightWaypoint(Offset(0.9f, GROUND_Y)),
            ),
    )
}

@PreviewLightDark
@Preview(widthDp = 320)
@Composable
private fun FlightPathAnimationShortLegsPreview() {
    // The hops between the middle three waypoints are about 0.045 units, or about 134 ms by
    // distance, so MIN_MOVE_MILLIS raises each to 700 ms.
    FlightPathAnimation(
        waypoints =
            listOf(
                FlightWaypoint(Offset(0.2f, GROUND_Y)),
                FlightWaypoint(
                    position = Offset(0.5f, 0.5f),
                    waitMillis = 400,
                ),
                FlightWaypoint(Offset(0.54f, 0.48f)),
                FlightWaypoint(
                    position = Offset(0.58f, 0.5f),
                    waitMillis = 400,
                ),
                FlightWaypoint(Offset(0.9f, GROUND_Y)),
            ),
    )
}
