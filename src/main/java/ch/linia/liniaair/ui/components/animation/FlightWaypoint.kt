/*
 * One stop on a flight path: position, pause there and guide-line targets.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.compose.ui.geometry.Offset

data class FlightWaypoint(
    val position: Offset,
    val waitMillis: Int = 0,
    val guideLines: List<Offset> = emptyList(),
)
