/*
 * Builds beacon button view models from a drone manager and a flight mission manager. It holds one
 * provider for each and resolves both on every get() call before handing them to newInstance.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button;

import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.flight.FlightMissionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BeaconButtonViewModel_Factory implements Factory<BeaconButtonViewModel> {
  private final Provider<DroneManager> droneManagerProvider;

  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private BeaconButtonViewModel_Factory(Provider<DroneManager> droneManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    this.droneManagerProvider = droneManagerProvider;
    this.flightMissionManagerProvider = flightMissionManagerProvider;
  }

  @Override
  public BeaconButtonViewModel get() {
    // The drone manager is resolved before the flight mission manager, matching the constructor's
    // parameter order, and each call returns a new view model.
    return newInstance(droneManagerProvider.get(), flightMissionManagerProvider.get());
  }

  public static BeaconButtonViewModel_Factory create(
      Provider<DroneManager> droneManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    return new BeaconButtonViewModel_Factory(droneManagerProvider, flightMissionManagerProvider);
  }

  /**
   * Constructs directly from resolved dependencies without going through the providers.
   */
  public static BeaconButtonViewModel newInstance(DroneManager droneManager,
      FlightMissionManager flightMissionManager) {
    return new BeaconButtonViewModel(droneManager, flightMissionManager);
  }
}
