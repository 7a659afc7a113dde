/*
 * Renders a text button that shows the selected map provider's label with a drop-down arrow, and
 * tapping it opens a menu listing every MapProvider entry. Picking an entry reports it through
 * onSelect and closes the menu, while the caller keeps ownership of the selection itself.
 */
package ch.linia.liniaair.ui.components.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun MapProviderDropdown(
    selected: MapProvider,
    onSelect: (MapProvider) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    // Menu visibility lives only in this composition and resets to closed if the composable leaves
    // and re-enters it.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        TextButton(onClick = { expanded = true }, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)) {
            // The label reflects selected as passed in, so it changes only once the caller
            // supplies a new value.
            Text(stringResource(selected.labelRes), color = Color.Black, style = style)
            Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = Color.Black)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            MapProvider.entries.forEach { provider ->
                DropdownMenuItem(
                    text = { Text(stringResource(provider.labelRes), style = style) },
                    onClick = { onSelect(provider); expanded = false },
                )
            }
        }
    }
}
