/*
 * Lists the selectable map providers, each tied to a string resource for its display label.
 */
package ch.linia.liniaair.ui.components.map

import androidx.annotation.StringRes
import ch.linia.liniaair.R

enum class MapProvider(@StringRes val labelRes: Int) {
    GoogleMaps(R.string.dropped_pin_google_maps),
    Swisstopo(R.string.dropped_pin_swisstopo);

    companion object {
        /**
         * Matches the exact, case-sensitive enum name, and any unknown or empty name falls back to
         * GoogleMaps.
         */
        fun fromNameOrDefault(name: String): MapProvider =
            entries.find { it.name == name } ?: GoogleMaps
    }
}
