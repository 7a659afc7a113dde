/*
 * Fragment extension that asks the view model to try uploading flight logs and air data.
 */
package ch.linia.liniaair.main

internal fun MainFragment.uploadFlightLogsAction() {
    viewModel.tryToUploadFlightLogsAndAirdata()
}
