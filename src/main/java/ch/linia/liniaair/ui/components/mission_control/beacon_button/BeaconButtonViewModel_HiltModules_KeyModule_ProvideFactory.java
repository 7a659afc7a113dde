/*
 * Supplies the true flag for the beacon button view model through one shared, stateless factory,
 * whose get() boxes the result of the key module's provide().
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button;

import dagger.internal.Factory;

public final class BeaconButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BeaconButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the single instance until the first call to create().
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BeaconButtonViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BeaconButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BeaconButtonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
