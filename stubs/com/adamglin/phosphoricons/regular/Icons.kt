// Stand-in for the Phosphor "regular" icons the app names: placeholders, one solid shape each.
package com.adamglin.phosphoricons.regular

import androidx.compose.ui.graphics.vector.ImageVector
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.placeholderIcon

/**
 * Each icon here is one filled shape from placeholderIcon, not the Phosphor glyph it names;
 * Camera, Check and Info all come out as the same circle.
 */
val Regular.ArrowLeft: ImageVector get() = placeholderIcon("ArrowLeft", 3, -90f)
val Regular.Bug: ImageVector get() = placeholderIcon("Bug", 6)
val Regular.Camera: ImageVector get() = placeholderIcon("Camera")
val Regular.CameraSlash: ImageVector get() = placeholderIcon("CameraSlash", 4, 45f)
val Regular.CaretDown: ImageVector get() = placeholderIcon("CaretDown", 3, 180f)
val Regular.CaretRight: ImageVector get() = placeholderIcon("CaretRight", 3, 90f)
val Regular.Check: ImageVector get() = placeholderIcon("Check")
val Regular.Crosshair: ImageVector get() = placeholderIcon("Crosshair", 8)
val Regular.Drone: ImageVector get() = placeholderIcon("Drone", 4)
val Regular.FileText: ImageVector get() = placeholderIcon("FileText", 4, 45f)
val Regular.FilmStrip: ImageVector get() = placeholderIcon("FilmStrip", 6, 30f)
val Regular.Info: ImageVector get() = placeholderIcon("Info")
val Regular.Key: ImageVector get() = placeholderIcon("Key", 5)
val Regular.Play: ImageVector get() = placeholderIcon("Play", 3, 90f)
