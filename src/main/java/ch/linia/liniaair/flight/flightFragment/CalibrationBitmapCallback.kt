/*
 * Forwards each bitmap and name it receives, together with the calibration name fixed at
 * construction, to the fragment's view model.
 */
package ch.linia.liniaair.flight.flightFragment

import android.graphics.Bitmap

class CalibrationBitmapCallback(
    private val flightFragment: FlightFragmentDJI,
    private val calibrationName: String
) : Function2<Bitmap?, String?, Unit> {
    override fun invoke(bitmap: Bitmap?, name: String?) {
        flightFragment.viewModel.gotCalibrationBitmap(bitmap, name, calibrationName)
    }
}
