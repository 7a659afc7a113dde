/*
 * Builds remembered QR code painters with the qrose library. Each one encodes the given string and
 * shows a logo taken from app resources. The three builders differ in the logo image. The two map
 * variants also set logo size, padding and a circular shape, while the first uses the library's
 * defaults for these. The previews draw each painter in an Image with sample data.
 */
package ch.linia.liniaair.ui.helper

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import ch.linia.liniaair.R
import io.github.alexzhirkevich.qrose.QrCodePainter
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import io.github.alexzhirkevich.qrose.options.QrLogo
import io.github.alexzhirkevich.qrose.options.QrLogoPadding
import io.github.alexzhirkevich.qrose.options.QrLogoShape
import io.github.alexzhirkevich.qrose.options.circle

@Composable
fun rememberLiniaQrCodePainter(data: String): QrCodePainter = rememberQrCodePainter(
    data = data,
    logo = QrLogo(
        painter = painterResource(R.mipmap.ic_launcher)
    )
)

/**
 * The logo here is smaller than the Swiss map variant (0.20 against 0.24) but gets a larger
 * accurate padding factor (0.4 against 0.2).
 */
@Composable
fun rememberGoogleMapsQrCodePainter(data: String): QrCodePainter = rememberQrCodePainter(
    data = data,
    logo = QrLogo(
        painter = painterResource(R.drawable.google_maps_logo),
        size = 0.20f,
        padding = QrLogoPadding.Accurate(0.4f),
        shape = QrLogoShape.circle
    )
)

@Composable
fun rememberSwissTopoQrCodePainter(data: String): QrCodePainter = rememberQrCodePainter(
    data = data,
    logo = QrLogo(
        painter = painterResource(R.drawable.swiss_topo_logo),
        size = 0.24f,
        padding = QrLogoPadding.Accurate(0.2f),
        shape = QrLogoShape.circle
    )
)

@Preview
@Composable
private fun LiniaQrCodePreview() {
    Image(
        painter = rememberLiniaQrCodePainter("https://qr-demo.example"),
        contentDescription = null
    )
}

@Preview
@Composable
private fun GoogleMapsQrCodePreview() {
    Image(
        painter = rememberGoogleMapsQrCodePainter("https://maps.google.com"),
        contentDescription = null
    )
}

@Preview
@Composable
private fun SwissTopoQrCodePreview() {
    Image(
        painter = rememberSwissTopoQrCodePainter("https://map.geo.admin.ch"),
        contentDescription = null
    )
}
