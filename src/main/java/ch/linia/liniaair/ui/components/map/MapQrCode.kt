package ch.linia.liniaair.ui.components.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.linia.liniaair.ui.helper.rememberGoogleMapsQrCodePainter
import ch.linia.liniaair.ui.helper.rememberSwissTopoQrCodePainter
import ch.linia.mission_converter.mission_model.common.Coordinate2d

/**
 * Renders a QR code for the given [MapProvider]. It encodes a URL that points
 * to the given geoposition on Google Maps or Swisstopo.
 * The provider's label is used as the content description.
 */
@Composable
fun MapQrCode(
    provider: MapProvider = MapProvider.GoogleMaps,
    location: Coordinate2d,
) {
    // Each provider has its own remembered painter, so switching provider builds a new QR image.
    val painter = when (provider) {
        MapProvider.GoogleMaps -> rememberGoogleMapsQrCodePainter(location.googleMapsUrl())
        MapProvider.Swisstopo -> rememberSwissTopoQrCodePainter(location.swisstopoUrl())
    }
    Image(
        painter = painter,
        contentDescription = stringResource(provider.labelRes),
        modifier = Modifier.size(120.dp),
    )
}

/**
 * The query is "latitude,longitude"; for example, 46.95 and 7.44 give query=46.95,7.44.
 */
private fun Coordinate2d.googleMapsUrl(): String =
    "https://www.google.com/maps/search/?api=1&query=${latitude},${longitude}"

private fun Coordinate2d.swisstopoUrl(): String =
    "https://map.geo.admin.ch/?swisssearch=${latitude},${longitude}"
