/*
 * Sets the controllerManagerDJI field of SettingsButtonsFragmentDJI for Dagger: create wraps a
 * provider, and injectMembers fetches one ControllerManagerDJI and passes it to the static setter.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment;

import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsButtonsFragmentDJI_MembersInjector implements MembersInjector<SettingsButtonsFragmentDJI> {
  private final Provider<ControllerManagerDJI> controllerManagerDJIProvider;

  private SettingsButtonsFragmentDJI_MembersInjector(
      Provider<ControllerManagerDJI> controllerManagerDJIProvider) {
    this.controllerManagerDJIProvider = controllerManagerDJIProvider;
  }

  @Override
  public void injectMembers(SettingsButtonsFragmentDJI instance) {
    // Fetches anew on each injection; whether fragments share one manager depends on the binding's
    // scope.
    injectControllerManagerDJI(instance, controllerManagerDJIProvider.get());
  }

  public static MembersInjector<SettingsButtonsFragmentDJI> create(
      Provider<ControllerManagerDJI> controllerManagerDJIProvider) {
    return new SettingsButtonsFragmentDJI_MembersInjector(controllerManagerDJIProvider);
  }

  public static void injectControllerManagerDJI(SettingsButtonsFragmentDJI instance,
      ControllerManagerDJI controllerManagerDJI) {
    // Plain field write, so the field must be visible within this package.
    instance.controllerManagerDJI = controllerManagerDJI;
  }
}
