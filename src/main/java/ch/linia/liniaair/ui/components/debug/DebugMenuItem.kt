/*
 * Pairs a title and icon with the composable content that a debug menu entry shows.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

data class DebugMenuItem(
    val title: String,
    val icon: ImageVector,
    val content: @Composable () -> Unit,
)
