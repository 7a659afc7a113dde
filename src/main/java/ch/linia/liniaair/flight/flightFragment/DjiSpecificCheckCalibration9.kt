/*
 * Suspends while the flight view model checks the camera calibration status.
 */
package ch.linia.liniaair.flight.flightFragment

internal suspend fun djiSpecificCheckCalibration9(dji: FlightFragmentDJI) {
    dji.viewModel.checkCameraCalibrationStatus()
}
