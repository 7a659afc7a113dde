/*
 * One straight move between two positions, with its duration and guide-line targets.
 */
package ch.linia.liniaair.ui.components.animation

import androidx.compose.ui.geometry.Offset

internal data class Leg(
    val from: Offset,
    val to: Offset,
    val durationMillis: Int,
    val guideLines: List<Offset> = emptyList(),
)
