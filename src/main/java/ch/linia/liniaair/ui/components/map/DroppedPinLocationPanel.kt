/*
 * Shows a panel that slides in from the left while a dropped-pin location is present, with the
 * pin's coordinates and a QR code for a map link. The public composable decides visibility and
 * keeps the last non-null location. The private content composable draws that location and stores
 * the user's map-provider choice as a name string under a persistent key. The provider can only be
 * chosen when the location is roughly in Switzerland; elsewhere Google Maps is fixed. The close
 * button only forwards to onClose.
 */
package ch.linia.liniaair.ui.components.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.linia.liniaair.R
import ch.linia.liniaair.ui.helper.rememberPersistent
import ch.linia.mission_converter.mission_model.common.Coordinate2d
import ch.linia.mission_converter.mission_model.common.Point2d

import com.adamglin.PhosphorIcons
import com.adamglin.phosphoricons.Fill
import com.adamglin.phosphoricons.fill.MapPin

/**
 * Reusable panel for showing dropped pin coordinates and map links on demand.
 */
@Composable
fun DroppedPinLocationPanel(
    location: Coordinate2d?,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the last non-null location so the content stays visible during the exit animation.
    val stableLocation = remember { mutableStateOf(location) }

    // This state is written during composition, and only for non-null values, so a location that
    // turns null leaves the previous pin in place.
    if (location != null) {
        stableLocation.value = location
    }

    // Both offsets are minus the full width, so the panel enters from and leaves past its left
    // edge; a 300 px wide panel starts at x = -300 and slides to 0.
    AnimatedVisibility(
        visible = location != null,
        modifier = modifier,
        enter = slideInHorizontally(initialOffsetX = { fullWidth -> -fullWidth }),
        exit = slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth }),
    ) {
        // This reads the remembered copy because location is already null while the exit animation
        // runs.
        DroppedPinLocationPanelContent(location = stableLocation.value, onClose = onClose)
    }
}

@Composable
private fun DroppedPinLocationPanelContent(
    location: Coordinate2d?,
    onClose: () -> Unit,
) {
    // The choice is saved as the enum's name, so a stored name that no longer matches a provider
    // is resolved by fromNameOrDefault further down.
    var mapProvider by rememberPersistent(key = "dropped-pin-map-provider") { mutableStateOf("GoogleMaps") }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
        contentColor = Color.Black,
    ) {
        // Scrolling lets the heading, coordinates and QR code stay reachable when the panel is
        // shorter than its content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 2.dp, end = 8.dp, bottom = 16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = PhosphorIcons.Fill.MapPin,
                        contentDescription = stringResource(R.string.dropped_pin_title),
                        tint = Color.Red,
                        modifier = Modifier.size(20.dp),
                    )
                    Text(
                        text = stringResource(R.string.dropped_pin_title),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The button only calls onClose, and the panel stays shown until location becomes
                // null.
                TextButton(onClick = onClose) { Text("X") }
            }

            // Each value is formatted to six decimals, so 8.5 becomes "8.500000". The 0.0 fallback
            // is only used if no location has been kept.
            Text(
                text = stringResource(
                    R.string.dropped_pin_coordinates,
                    "%.6f".format(location?.latitude ?: 0.0),
                    "%.6f".format(location?.longitude ?: 0.0),
                ),
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.dropped_pin_map_title),
                fontWeight = FontWeight.Bold,
            )

            // Without a location, only the map heading is drawn.
            if (location != null) {
                val isInSwitzerland = location.isRoughlyInSwitzerland
                // Outside the region the saved choice is ignored but not overwritten, so it
                // returns when a pin is dropped inside again.
                val currentProvider = if (isInSwitzerland) {
                    MapProvider.fromNameOrDefault(mapProvider)
                } else {
                    MapProvider.GoogleMaps
                }

                if (isInSwitzerland) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(R.string.dropped_pin_map_prefix),
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // Storing provider.name updates the persisted state, so the next
                        // recomposition resolves the new currentProvider and redraws the QR code.
                        MapProviderDropdown(
                            selected = currentProvider,
                            onSelect = { provider -> mapProvider = provider.name },
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else {
                    // This spacer takes the place of the provider row so the QR code doesn't sit
                    // directly under the heading.
                    Spacer(Modifier.height(8.dp))
                }

                // The QR code is built from the resolved provider, so outside the region it always
                // uses Google Maps.
                MapQrCode(provider = currentProvider, location = location)
            }
        }
    }
}

@Preview
@Composable
private fun DroppedPinLocationPanelPreview() {
  // Point2d is passed where Coordinate2d? is expected, so Point2d must be assignable to that type.
  DroppedPinLocationPanel(
      location = Point2d(47.389705, 8.516352),
      onClose = {},
  )
}
