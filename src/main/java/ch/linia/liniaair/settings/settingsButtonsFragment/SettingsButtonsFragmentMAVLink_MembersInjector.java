/*
 * Sets the controllerManager field of SettingsButtonsFragmentMAVLink for Dagger: create wraps a
 * ControllerManagerMAVLink provider, and injectMembers fetches one and passes it to the static
 * setter.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment;

import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsButtonsFragmentMAVLink_MembersInjector implements MembersInjector<SettingsButtonsFragmentMAVLink> {
  private final Provider<ControllerManagerMAVLink> controllerManagerProvider;

  private SettingsButtonsFragmentMAVLink_MembersInjector(
      Provider<ControllerManagerMAVLink> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public void injectMembers(SettingsButtonsFragmentMAVLink instance) {
    // Fetches anew on each injection; whether fragments share one manager depends on how the
    // binding is scoped.
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static MembersInjector<SettingsButtonsFragmentMAVLink> create(
      Provider<ControllerManagerMAVLink> controllerManagerProvider) {
    return new SettingsButtonsFragmentMAVLink_MembersInjector(controllerManagerProvider);
  }

  public static void injectControllerManager(SettingsButtonsFragmentMAVLink instance,
      ControllerManagerMAVLink controllerManager) {
    // Plain field write, so the field must be visible within this package.
    instance.controllerManager = controllerManager;
  }
}
