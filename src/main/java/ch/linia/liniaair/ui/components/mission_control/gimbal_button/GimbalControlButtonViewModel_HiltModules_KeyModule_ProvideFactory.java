/*
 * Wraps KeyModule.provide() as a Factory<Boolean>. get() boxes the true that provide() returns.
 * create() always returns the one instance held in InstanceHolder, which the JVM builds the first
 * time that holder class is accessed.
 */
package ch.linia.liniaair.ui.components.mission_control.gimbal_button;

import dagger.internal.Factory;

public final class GimbalControlButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GimbalControlButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GimbalControlButtonViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GimbalControlButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GimbalControlButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
