/*
 * While the view is started, each gimbal string from the flow triggers a primary camera bitmap
 * request with a CalibrationBitmapCallback for that gimbal.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun Fragment.onViewCreatedCollectBitmaps1(flow: Flow<String>, dji: FlightFragmentDJI) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { gimbal ->
            dji.binding.primaryCamera.getBitmap(CalibrationBitmapCallback(dji, gimbal))
        }
    }
}
