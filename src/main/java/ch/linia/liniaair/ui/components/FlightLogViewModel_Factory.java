/*
 * Creates FlightLogViewModel objects for Dagger from a stored FlightLogger provider, resolving the
 * logger only when get runs and passing it through newInstance.
 */
package ch.linia.liniaair.ui.components;

import ch.linia.liniaair.flight.flightLogger.FlightLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlightLogViewModel_Factory implements Factory<FlightLogViewModel> {
  private final Provider<FlightLogger> flightLoggerProvider;

  private FlightLogViewModel_Factory(Provider<FlightLogger> flightLoggerProvider) {
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public FlightLogViewModel get() {
    // Each call builds a new view model; whether those view models share one logger depends on the
    // provider's scope.
    return newInstance(flightLoggerProvider.get());
  }

  public static FlightLogViewModel_Factory create(Provider<FlightLogger> flightLoggerProvider) {
    return new FlightLogViewModel_Factory(flightLoggerProvider);
  }

  public static FlightLogViewModel newInstance(FlightLogger flightLogger) {
    return new FlightLogViewModel(flightLogger);
  }
}
