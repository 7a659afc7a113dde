/*
 * Builds ApplicationStateDebugViewModel objects for Dagger from three providers: the flight
 * mission manager, the drone mission manager and the calibration state holder. create stores the
 * providers without resolving them. Each get then asks all three for a value and passes them
 * through newInstance to the constructor, so every call yields a new view model.
 */
package ch.linia.liniaair.ui.components.debug;

import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.flight.calibration.CalibrationStateHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationStateDebugViewModel_Factory implements Factory<ApplicationStateDebugViewModel> {
  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  private final Provider<CalibrationStateHolder> calibrationStateHolderProvider;

  private ApplicationStateDebugViewModel_Factory(
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider) {
    this.flightMissionManagerProvider = flightMissionManagerProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.calibrationStateHolderProvider = calibrationStateHolderProvider;
  }

  @Override
  public ApplicationStateDebugViewModel get() {
    // The providers are queried in constructor order. Because each argument has a distinct type,
    // swapping two of them here or in newInstance fails to compile instead of wiring the wrong
    // dependency.
    return newInstance(flightMissionManagerProvider.get(), droneMissionManagerProvider.get(), calibrationStateHolderProvider.get());
  }

  public static ApplicationStateDebugViewModel_Factory create(
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider) {
    return new ApplicationStateDebugViewModel_Factory(flightMissionManagerProvider, droneMissionManagerProvider, calibrationStateHolderProvider);
  }

  /**
   * Callers that already hold all three dependencies can build the view model directly, without
   * the providers.
   */
  public static ApplicationStateDebugViewModel newInstance(FlightMissionManager flightMissionManager,
      DroneMissionManager droneMissionManager, CalibrationStateHolder calibrationStateHolder) {
    return new ApplicationStateDebugViewModel(flightMissionManager, droneMissionManager, calibrationStateHolder);
  }
}
