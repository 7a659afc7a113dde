package ch.linia.liniaair.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout-Angaben für Linia-Dialoge: das Default oder eine der größenbegrenzten Varianten.
 */
sealed class LiniaAirDialogFormat {
    /** Ohne Größenbegrenzung. */
    data object Default : LiniaAirDialogFormat()

    /** Größenbegrenzte Varianten – max. Breite bzw. max. Höhe als Anteil. */
    sealed class Sized : LiniaAirDialogFormat() {
        abstract val maxWidth: Dp
        /**
         * Share of the available height, not a Dp value: 0.90f on an 800 dp tall area allows at
         * most 720 dp.
         */
        abstract val maxHeightFraction: Float
    }

    /**
     * Medium and Wide differ only in their default width; both defaults can be overridden per
     * call.
     */
    data class Medium(                               // mittlerer Dialog
        override val maxWidth: Dp = 580.dp,
        override val maxHeightFraction: Float = 0.90f,
    ) : Sized()

    data class Wide(                                 // breiter Dialog
        override val maxWidth: Dp = 840.dp,
        override val maxHeightFraction: Float = 0.90f,
    ) : Sized()
}
