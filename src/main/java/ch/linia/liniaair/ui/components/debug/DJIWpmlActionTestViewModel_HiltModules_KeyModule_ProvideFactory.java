/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of Boolean, so get and the static provide
 * both return the constant true, with get boxing it.
 */
package ch.linia.liniaair.ui.components.debug;

import dagger.internal.Factory;

public final class DJIWpmlActionTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DJIWpmlActionTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every create call returns the one instance built when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DJIWpmlActionTestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DJIWpmlActionTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DJIWpmlActionTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
