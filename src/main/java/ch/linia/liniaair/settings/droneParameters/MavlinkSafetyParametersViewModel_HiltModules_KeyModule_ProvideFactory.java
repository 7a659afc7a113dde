/*
 * Supplies the KeyModule value to Dagger: get and the static provide both forward to
 * KeyModule.provide, so the result is always true.
 */
package ch.linia.liniaair.settings.droneParameters;

import dagger.internal.Factory;

public final class MavlinkSafetyParametersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MavlinkSafetyParametersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MavlinkSafetyParametersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder defers building the one shared factory until create first runs; class loading makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    static final MavlinkSafetyParametersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MavlinkSafetyParametersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
