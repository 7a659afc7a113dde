/*
 * Returns the FlightLogger that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink loggers.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideFlightLoggerFactory {
  public static FlightLogger provideFlightLogger(Provider<FlightLoggerDJI> djiFlightLoggerProvider, Provider<FlightLoggerMAVLink> mavLinkFlightLoggerProvider) {
    // Nothing is built here; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideFlightLogger(djiFlightLoggerProvider, mavLinkFlightLoggerProvider));
  }
}
