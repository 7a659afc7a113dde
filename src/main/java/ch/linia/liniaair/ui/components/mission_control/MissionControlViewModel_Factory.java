/*
 * Builds mission control view models from five injected dependencies. The factory keeps one
 * provider per dependency. get() resolves all five at call time and passes them to newInstance,
 * which calls the constructor. create() is the only way to obtain a factory, because the
 * constructor is private.
 */
package ch.linia.liniaair.ui.components.mission_control;

import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.controllerManager.ControllerManager;
import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionControlViewModel_Factory implements Factory<MissionControlViewModel> {
  /**
   * Providers are held instead of values, so each dependency is resolved on every get() call
   * rather than once when the factory is created.
   */
  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private final Provider<DroneManager> droneManagerProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<ControllerManager> controllerManagerProvider;

  private final Provider<LocationState> locationStateProvider;

  private MissionControlViewModel_Factory(
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<ControllerManager> controllerManagerProvider,
      Provider<LocationState> locationStateProvider) {
    this.flightMissionManagerProvider = flightMissionManagerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.locationStateProvider = locationStateProvider;
  }

  @Override
  public MissionControlViewModel get() {
    // Providers are queried in the constructor's parameter order. Each call yields a new view
    // model, but whether the dependencies it receives are new depends on how each provider is
    // scoped.
    return newInstance(flightMissionManagerProvider.get(), droneManagerProvider.get(), settingsCheckUtilProvider.get(), controllerManagerProvider.get(), locationStateProvider.get());
  }

  public static MissionControlViewModel_Factory create(
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<ControllerManager> controllerManagerProvider,
      Provider<LocationState> locationStateProvider) {
    // Stores the providers without calling them, so nothing is resolved until get() runs.
    return new MissionControlViewModel_Factory(flightMissionManagerProvider, droneManagerProvider, settingsCheckUtilProvider, controllerManagerProvider, locationStateProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, skipping the providers entirely.
   */
  public static MissionControlViewModel newInstance(FlightMissionManager flightMissionManager,
      DroneManager droneManager, SettingsCheckUtil settingsCheckUtil,
      ControllerManager controllerManager, LocationState locationState) {
    return new MissionControlViewModel(flightMissionManager, droneManager, settingsCheckUtil, controllerManager, locationState);
  }
}
