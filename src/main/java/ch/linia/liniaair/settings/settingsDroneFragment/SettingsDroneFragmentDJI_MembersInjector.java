/*
 * Sets the payloadManager field of SettingsDroneFragmentDJI for Dagger: create wraps a
 * DronePayloadManagerDJI provider, and injectMembers fetches one and passes it to the static
 * setter.
 */
package ch.linia.liniaair.settings.settingsDroneFragment;

import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsDroneFragmentDJI_MembersInjector implements MembersInjector<SettingsDroneFragmentDJI> {
  private final Provider<DronePayloadManagerDJI> payloadManagerProvider;

  private SettingsDroneFragmentDJI_MembersInjector(
      Provider<DronePayloadManagerDJI> payloadManagerProvider) {
    this.payloadManagerProvider = payloadManagerProvider;
  }

  @Override
  public void injectMembers(SettingsDroneFragmentDJI instance) {
    // Fetches anew on each injection; whether fragments share one payload manager depends on the
    // binding's scope.
    injectPayloadManager(instance, payloadManagerProvider.get());
  }

  public static MembersInjector<SettingsDroneFragmentDJI> create(
      Provider<DronePayloadManagerDJI> payloadManagerProvider) {
    return new SettingsDroneFragmentDJI_MembersInjector(payloadManagerProvider);
  }

  public static void injectPayloadManager(SettingsDroneFragmentDJI instance,
      DronePayloadManagerDJI payloadManager) {
    // Plain field write; the field must be package-visible.
    instance.payloadManager = payloadManager;
  }
}
