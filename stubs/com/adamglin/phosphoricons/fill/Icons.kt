// Stand-in for the Phosphor "fill" icons the app names: placeholders, one solid shape each.
package com.adamglin.phosphoricons.fill

import androidx.compose.ui.graphics.vector.ImageVector
import com.adamglin.phosphoricons.Fill
import com.adamglin.phosphoricons.placeholderIcon

val Fill.Lightbulb: ImageVector get() = placeholderIcon("Lightbulb")
val Fill.MapPin: ImageVector get() = placeholderIcon("MapPin", 3, 180f)
