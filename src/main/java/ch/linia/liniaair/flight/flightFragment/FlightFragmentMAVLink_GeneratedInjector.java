/*
 * Declares the method a component implements to inject FlightFragmentMAVLink.
 */
package ch.linia.liniaair.flight.flightFragment;

public interface FlightFragmentMAVLink_GeneratedInjector {
  void injectFlightFragmentMAVLink(FlightFragmentMAVLink flightFragmentMAVLink);
}
