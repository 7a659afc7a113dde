/*
 * Builds MavlinkSafetyParametersViewModel for Dagger: create wraps a DroneManagerMAVLink provider,
 * and each get call fetches a manager and passes it to newInstance, which runs the constructor.
 */
package ch.linia.liniaair.settings.droneParameters;

import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MavlinkSafetyParametersViewModel_Factory implements Factory<MavlinkSafetyParametersViewModel> {
  private final Provider<DroneManagerMAVLink> droneManagerProvider;

  private MavlinkSafetyParametersViewModel_Factory(
      Provider<DroneManagerMAVLink> droneManagerProvider) {
    this.droneManagerProvider = droneManagerProvider;
  }

  @Override
  public MavlinkSafetyParametersViewModel get() {
    // A new view model is made on every call; only the manager may be shared, depending on its
    // binding.
    return newInstance(droneManagerProvider.get());
  }

  public static MavlinkSafetyParametersViewModel_Factory create(
      Provider<DroneManagerMAVLink> droneManagerProvider) {
    return new MavlinkSafetyParametersViewModel_Factory(droneManagerProvider);
  }

  public static MavlinkSafetyParametersViewModel newInstance(DroneManagerMAVLink droneManager) {
    return new MavlinkSafetyParametersViewModel(droneManager);
  }
}
