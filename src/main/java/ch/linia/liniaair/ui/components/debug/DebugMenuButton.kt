/*
 * Shows a bug-icon button only when debug mode is on, and opens the debug menu in a dialog when
 * tapped.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ch.linia.liniaair.R

@Composable
fun DebugMenuButton(debugModeEnabled: Boolean, modifier: Modifier = Modifier) {
    // Returning early emits nothing, including the remembered expanded state.
    if (!debugModeEnabled) return
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    IconButton(onClick = { expanded = true }, modifier = modifier) {
        Icon(Icons.Default.BugReport, contentDescription = stringResource(R.string.mavic_controls))
    }
    if (expanded) {
        // Turning off usePlatformDefaultWidth lets the menu size itself instead of taking the
        // platform's default dialog width.
        Dialog(
            onDismissRequest = { expanded = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            DebugMenu()
        }
    }
}
