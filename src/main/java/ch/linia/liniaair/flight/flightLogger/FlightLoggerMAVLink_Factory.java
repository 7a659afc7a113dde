/*
 * Builds FlightLoggerMAVLink instances for dependency injection from six providers: context, I/O
 * dispatcher, location state, MAVLink drone manager, application coroutine scope and settings
 * checker. create stores them, get resolves each and passes the values to newInstance, which calls
 * the logger constructor, so each get yields a new logger.
 */
package ch.linia.liniaair.flight.flightLogger;

import android.content.Context;

import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class FlightLoggerMAVLink_Factory implements Factory<FlightLoggerMAVLink> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  /**
   * Private so instances come only from create; it only keeps the providers, so no dependency is
   * resolved before get.
   */
  private FlightLoggerMAVLink_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationState> locationStateProvider,
      Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.locationStateProvider = locationStateProvider;
    this.droneManagerMAVLinkProvider = droneManagerMAVLinkProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public FlightLoggerMAVLink get() {
    // Providers are queried in parameter order starting with the context; this order differs from
    // the DJI logger factory, so argument lists cannot be copied between the two.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), locationStateProvider.get(), droneManagerMAVLinkProvider.get(), applicationCoroutineScopeProvider.get(), settingsCheckUtilProvider.get());
  }

  /**
   * Returns a new factory per call; its argument order must mirror the constructor and
   * newInstance.
   */
  public static FlightLoggerMAVLink_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationState> locationStateProvider,
      Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new FlightLoggerMAVLink_Factory(contextProvider, ioDispatcherProvider, locationStateProvider, droneManagerMAVLinkProvider, applicationCoroutineScopeProvider, settingsCheckUtilProvider);
  }

  /**
   * Constructs the logger directly from resolved values; get delegates here so construction
   * happens in one place.
   */
  public static FlightLoggerMAVLink newInstance(Context context, CoroutineDispatcher ioDispatcher,
      LocationState locationState, DroneManagerMAVLink droneManagerMAVLink,
      CoroutineScope applicationCoroutineScope, SettingsCheckUtil settingsCheckUtil) {
    return new FlightLoggerMAVLink(context, ioDispatcher, locationState, droneManagerMAVLink, applicationCoroutineScope, settingsCheckUtil);
  }
}
