/*
 * Compose debug screen that shows gimbal angles and a command log from the view model's state
 * flows and lets the user send pitch and yaw. The slider positions live only in this screen.
 * Releasing either slider sends both current values together, so changing one axis resends the
 * other unchanged.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlin.math.roundToInt

@Composable
fun GimbalDebugScreen(model: GimbalDebugViewModel = hiltViewModel()) {
    val angles = model.angles.collectAsState()
    val commandLog = model.commandLog.collectAsState()

    // Kept across recreation and starting at 0 rather than at the read angles, so the first
    // release may send 0 for the untouched axis.
    var pitch by rememberSaveable { mutableFloatStateOf(0f) }
    var yaw by rememberSaveable { mutableFloatStateOf(0f) }

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { model.readAngles() }) { Text("Refresh") }

        Text(angles.value)

        Text("Pitch: ${pitch.roundToInt()}°")
        Slider(
            value = pitch,
            onValueChange = { pitch = it.roundToInt().toFloat() },
            valueRange = -180f..180f,
            steps = 71, // every 5°
            onValueChangeFinished = { model.setAngleRelativeToDrone(pitch.toDouble(), yaw.toDouble()) },
        )
        Text("Yaw (body): ${yaw.roundToInt()}°")
        Slider(
            value = yaw,
            onValueChange = { yaw = it.roundToInt().toFloat() },
            valueRange = -180f..180f,
            steps = 71, // every 5°
            onValueChangeFinished = { model.setAngleRelativeToDrone(pitch.toDouble(), yaw.toDouble()) },
        )

        commandLog.value.forEach {
            Text(it)
        }
    }
}
