/*
 * Shows a debug form for editing WPML action XML and starting a mission that runs it. The text
 * field reads and writes the XML held by the view model, and the button hands control to the
 * model's uploadAndStart. The screen collects the model's status and busy flows as state, so it
 * redraws whenever either changes. EXAMPLE_ACTIONS_XML is a sample action that hovers for five
 * seconds.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

// Example action that hovers for five seconds.
internal val EXAMPLE_ACTIONS_XML = """
<wpml:action>
  <wpml:actionId>0</wpml:actionId>
  <wpml:actionActuatorFunc>hover</wpml:actionActuatorFunc>
  <wpml:actionActuatorFuncParam>
    <wpml:hoverTime>5</wpml:hoverTime>
  </wpml:actionActuatorFuncParam>
</wpml:action>
""".trimIndent()

/**
 * Tests raw WPML actions: takes a user-provided list of
 * `<wpml:action>` / `<wpml:actionGroup>` XML and uploads and starts a
 * one-waypoint mission that executes those actions.
 * The mission is stoppable with the regular stop button.
 */
@Composable
fun DJIWpmlActionTestScreen(
    modifier: Modifier = Modifier,
    model: DJIWpmlActionTestViewModel = hiltViewModel()
) {
    // Status is nullable, and a null value hides the status line at the bottom.
    val status by model.status.collectAsState()
    // While the model reports busy, the button is disabled, so a second upload cannot start from
    // this screen.
    val isBusy by model.isBusy.collectAsState()

    // The caller's modifier comes first, and full width and 12 dp padding are added after it.
    Column(modifier = modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            "Uploads a mission with one waypoint at the drone's position, " +
                "10 m above the take-off point, which executes the actions " +
                "below. Paste one or more <wpml:action> or <wpml:actionGroup> " +
                "elements. Stop it with the regular stop button.",
            style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The text lives in the view model rather than in local composable state; the monospace
        // font and eight minimum lines keep pasted XML readable.
        OutlinedTextField(
            value = model.actionsXml,
            onValueChange = { model.actionsXml = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            minLines = 8
        )
        // The method reference hands the click straight to the model.
        Button(
            onClick = model::uploadAndStart,
            enabled = !isBusy) {
            Text("Upload and start")
        }
        // Nothing is drawn until the model emits a non-null status.
        status?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}
