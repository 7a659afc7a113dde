/*
 * Holds two composable lambdas for the debug menu. One draws DebugMenu with 16 dp of padding, and
 * the other wraps that padded menu in MaterialTheme.
 */
package ch.linia.liniaair.settings.debug

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.ui.components.debug.DebugMenu

object ComposableSingletons {
    val debugMenuWithPadding: @Composable () -> Unit = {
        DebugMenu(modifier = Modifier.padding(16.dp))
    }
    val themedDebugMenu: @Composable () -> Unit = {
        MaterialTheme {
            debugMenuWithPadding()
        }
    }
}
