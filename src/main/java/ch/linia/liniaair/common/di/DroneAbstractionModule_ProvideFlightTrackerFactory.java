/*
 * Returns the FlightTracker that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink trackers.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.flight.flightTracker.FlightTracker;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideFlightTrackerFactory {
  public static FlightTracker provideFlightTracker(Provider<FlightTrackerDJI> djiFlightTrackerProvider, Provider<FlightTrackerMAVLink> mavLinkFlightTrackerProvider) {
    // Neither tracker is built here; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideFlightTracker(djiFlightTrackerProvider, mavLinkFlightTrackerProvider));
  }
}
