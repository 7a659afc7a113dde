/*
 * Wraps KeyModule.provide() as a Factory<Boolean>. get() boxes the true that provide() returns.
 * create() always hands back the one instance held in InstanceHolder, which the JVM builds the
 * first time that holder class is accessed.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button;

import dagger.internal.Factory;

public final class MissionStopButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MissionStopButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MissionStopButtonViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MissionStopButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissionStopButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
