/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of Boolean, so get and the static provide
 * both yield the module's constant true, with get boxing it.
 */
package ch.linia.liniaair.ui.components;

import dagger.internal.Factory;

public final class DialogHardwareButtonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DialogHardwareButtonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create call returns the single instance that is built when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DialogHardwareButtonsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DialogHardwareButtonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialogHardwareButtonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
