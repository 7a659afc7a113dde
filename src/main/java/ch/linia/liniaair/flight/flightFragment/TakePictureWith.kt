/*
 * Asks the view model to take a picture for remoteID, returning takePicture's result.
 */
package ch.linia.liniaair.flight.flightFragment

suspend fun takePictureWith(
    link: FlightFragmentMAVLink,
    remoteID: Int
) = with(link) {
    viewModel.takePicture(
        remoteID
    )
}
