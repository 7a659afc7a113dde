/*
 * Declares the method a component implements to inject FlightFragmentDJI.
 */
package ch.linia.liniaair.flight.flightFragment;

public interface FlightFragmentDJI_GeneratedInjector {
  void injectFlightFragmentDJI(FlightFragmentDJI flightFragmentDJI);
}
