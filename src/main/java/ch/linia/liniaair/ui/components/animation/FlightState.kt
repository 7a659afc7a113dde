package ch.linia.liniaair.ui.components.animation

import androidx.compose.ui.geometry.Offset

/**
 * Drone snapshot: current position, guide-line targets and their current opacity.
 */
private data class FlightState(
    val position: Offset,
    val guideLines: List<Offset>,
    val guideAlpha: Float,
)
