/*
 * While the fragment's view lifecycle is at least STARTED, each string the flow emits captures the
 * current RTSP stream view as a bitmap and hands it to the view model, with the string as the last
 * argument.
 */
package ch.linia.liniaair.flight.flightFragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun collectCalibrationBitmapWhenStarted(
    fragment:Fragment,
    flow: Flow<String>,
    link:FlightFragmentMAVLink
) {
    // repeatOnLifecycle cancels collection when the view falls below STARTED and restarts it on
    // return, so no capture is taken from a stopped view.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect {
            link.viewModel.gotCalibrationBitmap(
                link.getBitmapFromView(link.binding.rtspStream),
                null,
                it
            )
        }
    }
}
