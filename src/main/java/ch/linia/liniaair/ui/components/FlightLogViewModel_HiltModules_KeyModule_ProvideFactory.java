/*
 * Stateless Dagger Factory of Boolean that forwards to KeyModule.provide, so every result is true.
 */
package ch.linia.liniaair.ui.components;

import dagger.internal.Factory;

public final class FlightLogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlightLogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the shared single instance, created lazily when the nested InstanceHolder class
    // first loads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlightLogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FlightLogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightLogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
