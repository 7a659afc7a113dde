/*
 * Wraps composable content in a box filled with a fixed three-colour gradient, then pads the
 * content and centres it. The brush is built once at file level and shared by every call.
 */
package ch.linia.liniaair.ui.helper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val PREVIEW_BACKGROUND_BRUSH =
    Brush.linearGradient(
        listOf(
            Color(0xFF2F5D3A),
            Color(0xFF8A9A5B),
            Color(0xFF3A4A6B),
        ),
    )

@Composable
fun PreviewBackground(
    modifier: Modifier = Modifier,
    padding: Dp = 16.dp,
    content: @Composable () -> Unit,
) {
    // The background is applied before the padding, so the gradient also fills the padded margin.
    // Swapping the two would leave that margin unpainted.
    Box(
        modifier = modifier.background(PREVIEW_BACKGROUND_BRUSH).padding(padding),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
