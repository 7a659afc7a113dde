/*
 * Holds reusable row content that draws a black ✕ glyph, usable as a close button's label.
 */
package ch.linia.liniaair.ui.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "✕", color = Color.Black)
}
