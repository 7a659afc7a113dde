// Stand-in for the QR painter library's logo options: the logo painter, its size and the cleared margin around it
// as fractions of the code's width, and the shape of the cleared area.
package io.github.alexzhirkevich.qrose.options

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.abs
import kotlin.math.max

data class QrLogo(
    val painter: Painter? = null,
    val size: Float = 0.25f,
    val padding: QrLogoPadding = QrLogoPadding.Empty,
    val shape: QrLogoShape = QrLogoShape.Default,
)

sealed interface QrLogoPadding {
    /** The margin on each side, as a fraction of the logo's size. */
    val size: Float

    /** Clears exactly the modules under the logo and its margin. */
    data class Accurate(override val size: Float) : QrLogoPadding

    data object Empty : QrLogoPadding {
        override val size = 0f
    }
}

fun interface QrLogoShape {
    /** Whether a point at [offset] from the logo's centre lies in the shape of half-width [radius]. */
    fun contains(offset: Offset, radius: Float): Boolean

    companion object {
        val Default = QrLogoShape { offset, radius -> max(abs(offset.x), abs(offset.y)) <= radius }
    }
}

val QrLogoShape.Companion.circle: QrLogoShape
    get() = QrLogoShape { offset, radius -> offset.getDistance() <= radius }
