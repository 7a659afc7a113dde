/*
 * Carries the single navigation argument ringValueMeasurement and converts it to and from a Bundle
 * or a SavedStateHandle under one shared key. Both readers give false when the key is absent, so
 * either form round-trips the value.
 */
package ch.linia.liniaair.flight.flightFragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FlightFragmentDJIArgs(
    val ringValueMeasurement: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("ringValueMeasurement", this.ringValueMeasurement)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ringValueMeasurement", this.ringValueMeasurement)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FlightFragmentDJIArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = FlightFragmentDJIArgs::class.java.classLoader
            val value: Boolean
            // Bundle.getBoolean would also return false for a missing key; the explicit check
            // matches the SavedStateHandle path.
            if (bundle.containsKey("ringValueMeasurement")) {
                value = bundle.getBoolean("ringValueMeasurement")
            } else {
                value = false
            }

            return FlightFragmentDJIArgs(value)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FlightFragmentDJIArgs {
            val value: Boolean
            if (savedStateHandle.contains("ringValueMeasurement")) {
                // A key that is present but holds null throws instead of defaulting; only a
                // missing key yields false.
                value = savedStateHandle.get<Boolean>("ringValueMeasurement")
                    ?: throw IllegalArgumentException("Argument \"ringValueMeasurement\" of type boolean does not support null values")
            } else {
                value = false
            }

            return FlightFragmentDJIArgs(value)
        }
    }
}
