/*
 * Stateless Dagger Factory of Boolean that forwards to KeyModule.provide, so every result it gives
 * is true.
 */
package ch.linia.liniaair.ui.components.debug;

import dagger.internal.Factory;

public final class GimbalDebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GimbalDebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the shared single instance, created lazily when the nested InstanceHolder class
    // first loads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GimbalDebugViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GimbalDebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GimbalDebugViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
