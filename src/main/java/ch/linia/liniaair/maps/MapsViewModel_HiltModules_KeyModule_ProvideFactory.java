/*
 * Exposes KeyModule.provide as a Dagger factory whose get always returns true.
 */
package ch.linia.liniaair.maps;

import dagger.internal.Factory;

public final class MapsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes the holder only when create first reads INSTANCE, so one instance is built
   * lazily and then reused.
   */
  private static final class InstanceHolder {
    static final MapsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
