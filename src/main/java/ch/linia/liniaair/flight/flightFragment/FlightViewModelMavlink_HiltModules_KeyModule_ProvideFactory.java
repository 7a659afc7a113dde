/*
 * Supplies the KeyModule marker value as a boxed Boolean through one shared factory instance.
 */
package ch.linia.liniaair.flight.flightFragment;

import dagger.internal.Factory;

public final class FlightViewModelMavlink_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlightViewModelMavlink_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is initialised on first access, so every create call returns the same
    // instance without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlightViewModelMavlink_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FlightViewModelMavlink_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightViewModelMavlink_HiltModules_KeyModule_ProvideFactory();
  }
}
