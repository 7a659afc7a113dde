/*
 * Builds FlightLoggerDJI instances for dependency injection from eight providers covering the DJI
 * drone and payload managers, the RTK manager, context, I/O dispatcher, location state,
 * application coroutine scope and settings checker. create stores the providers, get resolves each
 * one and hands the values to newInstance, which calls the logger constructor directly. No
 * provider is touched before get, and each get call constructs a new logger.
 */
package ch.linia.liniaair.flight.flightLogger;

import android.content.Context;

import ch.linia.liniaair.drone.DroneRTKManager;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class FlightLoggerDJI_Factory implements Factory<FlightLoggerDJI> {
  private final Provider<DroneManagerDJI> droneManagerProvider;

  private final Provider<DronePayloadManagerDJI> payloadManagerDJIProvider;

  private final Provider<DroneRTKManager> droneRTKManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  /**
   * Private so instances come only from create; it stores the eight providers without calling
   * them, so dependency resolution is deferred to get.
   */
  private FlightLoggerDJI_Factory(Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> payloadManagerDJIProvider,
      Provider<DroneRTKManager> droneRTKManagerProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationState> locationStateProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.droneManagerProvider = droneManagerProvider;
    this.payloadManagerDJIProvider = payloadManagerDJIProvider;
    this.droneRTKManagerProvider = droneRTKManagerProvider;
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.locationStateProvider = locationStateProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public FlightLoggerDJI get() {
    // Providers are queried left to right in parameter order, drone manager first and settings
    // checker last; an exception from one stops the rest and no logger is created.
    return newInstance(droneManagerProvider.get(), payloadManagerDJIProvider.get(), droneRTKManagerProvider.get(), contextProvider.get(), ioDispatcherProvider.get(), locationStateProvider.get(), applicationCoroutineScopeProvider.get(), settingsCheckUtilProvider.get());
  }

  /**
   * Parameter order must match the constructor; each Provider type argument appears once and
   * generic types are invariant, so a misordered call fails to compile rather than swapping
   * values.
   */
  public static FlightLoggerDJI_Factory create(Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> payloadManagerDJIProvider,
      Provider<DroneRTKManager> droneRTKManagerProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LocationState> locationStateProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new FlightLoggerDJI_Factory(droneManagerProvider, payloadManagerDJIProvider, droneRTKManagerProvider, contextProvider, ioDispatcherProvider, locationStateProvider, applicationCoroutineScopeProvider, settingsCheckUtilProvider);
  }

  /**
   * Builds the logger from already-resolved dependencies; get routes through here so the
   * constructor call lives in one place.
   */
  public static FlightLoggerDJI newInstance(DroneManagerDJI droneManager,
      DronePayloadManagerDJI payloadManagerDJI, DroneRTKManager droneRTKManager, Context context,
      CoroutineDispatcher ioDispatcher, LocationState locationState,
      CoroutineScope applicationCoroutineScope, SettingsCheckUtil settingsCheckUtil) {
    return new FlightLoggerDJI(droneManager, payloadManagerDJI, droneRTKManager, context, ioDispatcher, locationState, applicationCoroutineScope, settingsCheckUtil);
  }
}
