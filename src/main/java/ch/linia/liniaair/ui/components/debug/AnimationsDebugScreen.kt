/*
 * Builds a debug screen that stacks three calibration animations in one vertical column, each
 * under a text label. AnimationsDebugScreen passes each animation in fixed order as a slot to
 * AnimationEntry, which draws the label above it. A preview wraps the screen in a surface-colored
 * box.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.ui.components.animation.LidarBasedCalibrationAutomaticFlightAnimation
import ch.linia.liniaair.ui.components.animation.ManualCalibrationAnimation
import ch.linia.liniaair.ui.components.animation.ManualCalibrationAutomaticFlightAnimation

@Composable
fun AnimationsDebugScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then full width and 12dp padding, so anything the caller
    // adds is applied before the padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AnimationEntry(name = "Lidar-based calibration automatic flight") {
            LidarBasedCalibrationAutomaticFlightAnimation()
        }
        AnimationEntry(name = "Manual calibration flight") {
            ManualCalibrationAnimation()
        }
        AnimationEntry(name = "Manual calibration automatic flight to lat/lng") {
            ManualCalibrationAutomaticFlightAnimation()
        }
    }
}

@Composable
private fun AnimationEntry(name: String, content: @Composable () -> Unit) {
    // The 4dp gap keeps each label close to its animation, while the outer 16dp gap separates one
    // entry from the next.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = name,
            style = MaterialTheme.typography.labelLarge
        )
        content()
    }
}

@Preview
@Composable
private fun AnimationsDebugScreenPreview() {
    // The screen draws no background itself, so the preview puts the theme surface color behind
    // it.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
    ) {
        AnimationsDebugScreen()
    }
}
