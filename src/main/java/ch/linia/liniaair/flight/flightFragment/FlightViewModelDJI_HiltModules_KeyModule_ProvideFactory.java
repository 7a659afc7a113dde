/*
 * Serves KeyModule's constant true as a Factory. get() boxes the result of provide(), and create()
 * returns one shared instance that the holder class builds on first use.
 */
package ch.linia.liniaair.flight.flightFragment;

import dagger.internal.Factory;

public final class FlightViewModelDJI_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlightViewModelDJI_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the key module stays the single source of the value.
    return FlightViewModelDJI_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FlightViewModelDJI_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightViewModelDJI_HiltModules_KeyModule_ProvideFactory();
  }
}
