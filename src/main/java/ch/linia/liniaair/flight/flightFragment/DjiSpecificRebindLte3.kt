/*
 * Suspends while the flight view model runs its rebindLTE step.
 */
package ch.linia.liniaair.flight.flightFragment

internal suspend fun djiSpecificRebindLte3(dji: FlightFragmentDJI) {
    dji.viewModel.rebindLTE()
}
