/*
 * Supplies DialogHardwareButtonsViewModel objects to Dagger. The factory keeps a ControllerManager
 * provider, and get asks it for a manager and builds a new view model from it through newInstance.
 */
package ch.linia.liniaair.ui.components;

import ch.linia.liniaair.drone.controllerManager.ControllerManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DialogHardwareButtonsViewModel_Factory implements Factory<DialogHardwareButtonsViewModel> {
  private final Provider<ControllerManager> controllerManagerProvider;

  private DialogHardwareButtonsViewModel_Factory(
      Provider<ControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public DialogHardwareButtonsViewModel get() {
    return newInstance(controllerManagerProvider.get());
  }

  public static DialogHardwareButtonsViewModel_Factory create(
      Provider<ControllerManager> controllerManagerProvider) {
    return new DialogHardwareButtonsViewModel_Factory(controllerManagerProvider);
  }

  /**
   * Both get and any caller that already holds a manager use this static method, so construction
   * happens in one place.
   */
  public static DialogHardwareButtonsViewModel newInstance(ControllerManager controllerManager) {
    return new DialogHardwareButtonsViewModel(controllerManager);
  }
}
