// Stand-in for the Phosphor icon set's styles. Every icon is a placeholder: one solid shape (a circle or a regular
// polygon) built by placeholderIcon, so icons that stand for different states look different.
package com.adamglin.phosphoricons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.adamglin.PhosphorIcons
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object Regular
object Thin
object Fill

val PhosphorIcons.Regular: Regular get() = com.adamglin.phosphoricons.Regular
val PhosphorIcons.Thin: Thin get() = com.adamglin.phosphoricons.Thin
val PhosphorIcons.Fill: Fill get() = com.adamglin.phosphoricons.Fill

/** A 24 dp icon filled with one shape: a circle for [corners] 0, else a regular polygon with that many corners. */
internal fun placeholderIcon(name: String, corners: Int = 0, rotationDeg: Float = 0f): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 256f, 256f).path(fill = SolidColor(Color.Black)) {
        if (corners == 0) circle() else polygon(corners, rotationDeg)
    }.build()

private fun PathBuilder.circle() {
    moveTo(128f, 24f)
    arcTo(104f, 104f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 128f, y1 = 232f)
    arcTo(104f, 104f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 128f, y1 = 24f)
    close()
}

private fun PathBuilder.polygon(corners: Int, rotationDeg: Float) {
    for (corner in 0 until corners) {
        val angle = (rotationDeg / 180f + 2f * corner / corners) * PI.toFloat() - PI.toFloat() / 2
        val x = 128f + 104f * cos(angle)
        val y = 128f + 104f * sin(angle)
        if (corner == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}
