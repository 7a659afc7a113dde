/*
 * Reports an unauthorized RTSP failure by returning the view model's rtspError result.
 */
package ch.linia.liniaair.flight.flightFragment

suspend fun rtspStatusFailedUnauthorized(
    link:FlightFragmentMAVLink
) = link.viewModel.rtspError()
