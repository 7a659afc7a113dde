/*
 * Draws an indeterminate circular progress spinner tinted with the uxsdk_green color resource; the
 * preview shows it at default size and stroke.
 */
package ch.linia.liniaair.ui.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R

/**
 * Linia-Ladeanzeige in der DJI-Grünfarbe (uxsdk_green).
 */
@Composable
fun LiniaAirLoadingIndicator(modifier: Modifier = Modifier, strokeWidth: Dp = 4.dp) {
    // The tint is read from resources on each composition; the modifier sets size and placement,
    // and the stroke defaults to 4 dp.
    CircularProgressIndicator(modifier = modifier, color = colorResource(R.color.uxsdk_green), strokeWidth = strokeWidth)
}

@Preview(showBackground = true)
@Composable
private fun LiniaAirLoadingIndicatorPreview() {
    LiniaAirLoadingIndicator()
}
