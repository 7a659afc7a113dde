// Stand-in for the Phosphor "thin" icons the app names: placeholders, one solid shape each.
package com.adamglin.phosphoricons.thin

import androidx.compose.ui.graphics.vector.ImageVector
import com.adamglin.phosphoricons.Thin
import com.adamglin.phosphoricons.placeholderIcon

val Thin.Angle: ImageVector get() = placeholderIcon("Angle", 3)
val Thin.Crosshair: ImageVector get() = placeholderIcon("Crosshair", 8)
val Thin.Lightbulb: ImageVector get() = placeholderIcon("Lightbulb", 6)
val Thin.Pause: ImageVector get() = placeholderIcon("Pause", 4, 45f)
val Thin.Play: ImageVector get() = placeholderIcon("Play", 3, 90f)
val Thin.Stop: ImageVector get() = placeholderIcon("Stop", 8, 22.5f)
