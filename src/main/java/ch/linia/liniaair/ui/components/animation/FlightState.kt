/*
 * Holds the drone position plus guide-line targets and their opacity for drawing.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.compose.ui.geometry.Offset

internal data class FlightState(
    val position: Offset,
    val guideLines: List<Offset>,
    val guideAlpha: Float,
)
