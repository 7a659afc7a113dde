/*
 * Renders a collapsible Compose debug panel: a clickable title and, while expanded, each
 * DebugSection's optional heading followed by one label and value row per DebugEntry.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * A titled list of debug sections. Tapping the title shows or hides the sections; [expanded] is
 * only the initial state.
 */
@Composable
fun DebugInfoList(
    title: String,
    sections: List<DebugSection>,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
) {
    // rememberSaveable keeps the toggle across recomposition and through saved instance state, for
    // example across a rotation.
    var isExpanded by rememberSaveable { mutableStateOf(expanded) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded },
            style = MaterialTheme.typography.titleSmall,
        )
        // While collapsed, only the title is drawn. An expanded panel with an empty sections list
        // looks the same.
        if (isExpanded) {
            sections.forEach { section ->
                section.title?.let {
                    // A section whose title is null adds no heading, so its rows follow the
                    // previous section's rows directly.
                    Text(it, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.labelLarge)
                }
                section.entries.forEach { entry ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The weighted label takes the width the value leaves, so a long value
                        // squeezes the label rather than the other way round.
                        Text(entry.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                        // Monospace lets the digits of successive values line up column by column.
                        Text(entry.value, style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace))
                    }
                }
            }
        }
    }
}
