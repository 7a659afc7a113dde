/*
 * Builds a debug menu in Jetpack Compose. The public DebugMenu assembles a list of DebugMenuItem
 * entries, putting three DJI-only entries first when isDJIDrone() is true, and passes the list to
 * a private overload. That overload keeps the selected entry's title in saveable state. It shows
 * either the row list or the selected entry's content under a back header. Selection is matched by
 * title, so titles act as keys, and clearing the title returns to the list.
 */
package ch.linia.liniaair.ui.components.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.R
import ch.linia.liniaair.common.di.isDJIDrone
import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Regular
import com.adamglin.phosphoricons.regular.ArrowLeft
import com.adamglin.phosphoricons.regular.Bug
import com.adamglin.phosphoricons.regular.Camera
import com.adamglin.phosphoricons.regular.CaretRight
import com.adamglin.phosphoricons.regular.Crosshair
import com.adamglin.phosphoricons.regular.Drone
import com.adamglin.phosphoricons.regular.FileText
import com.adamglin.phosphoricons.regular.FilmStrip
import com.adamglin.phosphoricons.regular.Info
import com.adamglin.phosphoricons.regular.Key
import com.adamglin.phosphoricons.regular.Play

/**
 * Debug menu.
 *
 * List-first navigation: shows a column of [DebugMenuItem] rows; tapping one reveals its detail
 * with a back row. DJI-specific entries are gated by [isDJIDrone].
 */
@Composable
fun DebugMenu(modifier: Modifier = Modifier) {
    // The list is rebuilt on each recomposition, and the order of the add calls is the display
    // order.
    val items = buildList {
        if (isDJIDrone()) {
            add(DebugMenuItem(stringResource(R.string.debug_camera), PhosphorIcons.Regular.Camera) { DJICameraDebugInfos() })
            add(
                DebugMenuItem(stringResource(R.string.debug_dji_parameters), PhosphorIcons.Regular.Drone) {
                    // Only this entry wraps its content in an extra full-width column with 12 dp
                    // of top padding.
                    Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                        DJIParametersDebugInfos()
                    }
                }
            )
            add(
                DebugMenuItem(stringResource(R.string.debug_wpml_action_test), PhosphorIcons.Regular.Play) {
                    DJIWpmlActionTestScreen()
                }
            )
        }
        // Literal titles such as this one stay the same in every locale, while titles from string
        // resources follow the current locale.
        add(
            DebugMenuItem("Flight logs", PhosphorIcons.Regular.FileText) {
                FlightLogsDebugScreen()
            }
        )
        add(
            DebugMenuItem("Gimbal", PhosphorIcons.Regular.Crosshair) {
                GimbalDebugScreen()
            }
        )
        add(
            DebugMenuItem(stringResource(R.string.debug_application_state), PhosphorIcons.Regular.Info) {
                ApplicationStateDebugInfos()
            }
        )
        add(
            DebugMenuItem(stringResource(R.string.debug_animations), PhosphorIcons.Regular.FilmStrip) {
                AnimationsDebugScreen()
            }
        )
        add(
            DebugMenuItem("Tokens", PhosphorIcons.Regular.Key) {
                TokensDebugScreen()
            }
        )
    }
    DebugMenu(items, modifier = modifier)
}

/** List of entries; selecting one shows its detail container with a back header. */
@Composable
private fun DebugMenu(items: List<DebugMenuItem>, modifier: Modifier = Modifier) {
    // Storing only the title, a String, lets rememberSaveable keep the selection across
    // configuration changes without saving the item and its composable lambda.
    var selectedTitle by rememberSaveable { mutableStateOf<String?>(null) }
    // Selected is null when no title is saved or when no current item has that title. For example,
    // a DJI entry disappears when isDJIDrone() returns false, or a resource title changes with the
    // locale. Either way the list is shown. With duplicate titles the first match wins.
    val selected = items.firstOrNull { it.title == selectedTitle }

    if (selected == null) {
        DebugMenuList(items, onSelect = { item -> selectedTitle = item.title }, modifier = modifier)
    } else {
        // The whole detail column scrolls vertically, so the back header scrolls away together
        // with the selected content.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the header clears the saved title, so the next recomposition finds no
            // selection and shows the list again.
            DebugBackHeader(selected.title) { selectedTitle = null }
            selected.content()
        }
    }
}

/** The first-level list of debug entries. */
@Composable
private fun DebugMenuList(
    items: List<DebugMenuItem>,
    onSelect: (DebugMenuItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(stringResource(R.string.settings_debug_menu_title), style = MaterialTheme.typography.titleSmall)
        // With no items, as in DebugMenuEmptyPreview, a placeholder text replaces the rows, and
        // the menu title above it still appears.
        if (items.isEmpty()) {
            Text(
                text = stringResource(R.string.debug_no_tools_available),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // Each row's click passes its own item to onSelect, which stores item.title as the new
            // selection.
            items.forEach { item -> DebugMenuRow(item) { onSelect(item) } }
        }
    }
}

/** One tappable row: leading icon, title and a trailing chevron. */
@Composable
private fun DebugMenuRow(item: DebugMenuItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon and the trailing chevron have no content description, so the title text
        // is what accessibility services announce for the row.
        Icon(item.icon, contentDescription = null, modifier = Modifier.size(20.dp))
        // Weight 1f gives the title all the remaining width, which keeps the chevron at the
        // trailing edge.
        Text(item.title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Icon(PhosphorIcons.Regular.CaretRight, contentDescription = null, modifier = Modifier.size(16.dp))
    }
}

/** Back affordance + the current entry's name, shown above a selected detail block. */
@Composable
private fun DebugBackHeader(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onBack)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unlike the row icons, the back arrow carries a description because it is the only visual
        // cue that the header navigates back.
        Icon(
            PhosphorIcons.Regular.ArrowLeft,
            contentDescription = stringResource(R.string.debug_back),
            modifier = Modifier.size(20.dp),
        )
        Text(title, style = MaterialTheme.typography.titleSmall)
    }
}

@PreviewLightDark
@Composable
private fun MavlinkDebugMenuPreview() {
    // Renders the public entry point, so which entries appear depends on what isDJIDrone() returns
    // in the preview environment.
    DebugMenu()
}

@PreviewLightDark
@Composable
private fun DebugMenuPreview() {
    // The content lambdas are empty, so selecting either row shows only the back header.
    DebugMenu(
        listOf(
            DebugMenuItem("Camera", PhosphorIcons.Regular.Camera) {},
            DebugMenuItem("Bug", PhosphorIcons.Regular.Bug) {},
        ),
    )
}

@PreviewLightDark
@Composable
private fun DebugMenuEmptyPreview() {
    DebugMenu(emptyList())
}
