// Stand-in for the QR painter library: the text is encoded by ZXing and its modules are painted black on white,
// with a two-module quiet zone and the logo, if any, over a cleared centre.
package io.github.alexzhirkevich.qrose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import io.github.alexzhirkevich.qrose.options.QrLogo
import kotlin.math.floor

class QrCodePainter(data: String, private val logo: QrLogo = QrLogo()) : Painter() {
    private val matrix = Encoder.encode(
        data,
        // A logo hides modules, so the code then carries the most error correction.
        if (logo.painter != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
        mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"),
    ).matrix

    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        val count = matrix.width
        // Whole-pixel modules where there is room, so neighbouring modules leave no seams.
        val module = (size.minDimension / (count + 2 * QUIET_ZONE)).let { if (it >= 1f) floor(it) else it }
        val logoHalf = logo.size * count / 2
        val clearedHalf = logoHalf * (1 + 2 * logo.padding.size)
        drawRect(Color.White, size = Size(module * (count + 2 * QUIET_ZONE), module * (count + 2 * QUIET_ZONE)))
        for (x in 0 until count) {
            for (y in 0 until count) {
                val cleared = logo.painter != null && logo.shape.contains(Offset(x + 0.5f - count / 2f, y + 0.5f - count / 2f), clearedHalf)
                if (matrix[x, y].toInt() == 1 && !cleared) {
                    drawRect(Color.Black, Offset((x + QUIET_ZONE) * module, (y + QUIET_ZONE) * module), Size(module, module))
                }
            }
        }
        val logoPainter = logo.painter ?: return
        val logoStart = (QUIET_ZONE + count / 2f - logoHalf) * module
        translate(logoStart, logoStart) {
            with(logoPainter) { draw(Size(2 * logoHalf * module, 2 * logoHalf * module)) }
        }
    }

    private companion object {
        const val QUIET_ZONE = 2
    }
}

@Composable
fun rememberQrCodePainter(data: String, logo: QrLogo = QrLogo()): QrCodePainter = remember(data, logo) { QrCodePainter(data, logo) }
