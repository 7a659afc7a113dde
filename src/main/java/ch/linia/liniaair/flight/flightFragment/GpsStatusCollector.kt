/*
 * Maps each GPS info value to a status text and a tint colour for the GPS label's icon.
 */
package ch.linia.liniaair.flight.flightFragment

import android.annotation.SuppressLint

import androidx.core.content.ContextCompat

import ch.linia.liniaair.R

import io.belvavik.telemetry.Telemetry

import kotlinx.coroutines.flow.FlowCollector

@SuppressLint("SetTextI18n")
class GpsStatusCollector(private val fragment: FlightFragmentMAVLink) :
    FlowCollector<Telemetry.GpsInfo?> {
    override suspend fun emit(gpsInfo: Telemetry.GpsInfo?) {
        // Only a 3D fix or better counts as usable: NO_GPS, NO_FIX and FIX_2D all show red with
        // the no-fix text, and RTK_FLOAT shows yellow.
        val (color, statusSymbol) = when (gpsInfo?.fixType) {
            null -> R.color.red to "?"
            Telemetry.FixType.NO_GPS -> R.color.red to fragment.getString(R.string.no_gps_fix)
            Telemetry.FixType.NO_FIX -> R.color.red to fragment.getString(R.string.no_gps_fix)
            Telemetry.FixType.FIX_2D -> R.color.red to fragment.getString(R.string.no_gps_fix)
            Telemetry.FixType.FIX_3D -> R.color.uxsdk_green to "GPS"
            Telemetry.FixType.FIX_DGPS -> R.color.uxsdk_green to "DGPS"
            Telemetry.FixType.RTK_FLOAT -> R.color.uxsdk_yellow to "RTK-"
            Telemetry.FixType.RTK_FIXED -> R.color.uxsdk_green to "RTK"
        }

        // The satellite count and symbol fill the format string, so 9 satellites on FIX_3D pass 9
        // and "GPS"; a null info shows "?".
        fragment.binding.gpsStatus.text =
            gpsInfo?.let { fragment.getString(R.string.gps_status, it.numSatellites, statusSymbol) }
                ?: "?"
        // The colour lookup needs a context, so a detached fragment skips the tint while its text
        // still updates; index 1 is the top compound drawable.
        fragment.context?.let { c ->
            fragment.binding.gpsStatus.compoundDrawables[1].setTint(
                ContextCompat.getColor(
                    c, color
                )
            )
        }
    }
}
