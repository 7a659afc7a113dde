/*
 * Component hook that fills a FlightAttitudeWidget's injected fields in one call.
 */
package ch.linia.liniaair.flight.view;

public interface FlightAttitudeWidget_GeneratedInjector {
  void injectFlightAttitudeWidget(FlightAttitudeWidget flightAttitudeWidget);
}
