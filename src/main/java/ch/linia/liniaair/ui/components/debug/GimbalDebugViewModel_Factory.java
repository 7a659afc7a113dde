/*
 * Supplies GimbalDebugViewModel objects to Dagger from a stored DronePayloadManager provider,
 * resolving the manager only when get runs and passing it through newInstance.
 */
package ch.linia.liniaair.ui.components.debug;

import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GimbalDebugViewModel_Factory implements Factory<GimbalDebugViewModel> {
  private final Provider<DronePayloadManager> dronePayloadManagerProvider;

  private GimbalDebugViewModel_Factory(Provider<DronePayloadManager> dronePayloadManagerProvider) {
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
  }

  @Override
  public GimbalDebugViewModel get() {
    // Every call produces a new view model; whether those view models share one payload manager is
    // up to the provider.
    return newInstance(dronePayloadManagerProvider.get());
  }

  public static GimbalDebugViewModel_Factory create(
      Provider<DronePayloadManager> dronePayloadManagerProvider) {
    return new GimbalDebugViewModel_Factory(dronePayloadManagerProvider);
  }

  public static GimbalDebugViewModel newInstance(DronePayloadManager dronePayloadManager) {
    return new GimbalDebugViewModel(dronePayloadManager);
  }
}
