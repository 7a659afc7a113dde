/*
 * Pairs the beacon button class name used as a lazy map key with a field typed as that class, so
 * the name and the type stay linked.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button;

public final class BeaconButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  static BeaconButtonViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.mission_control.beacon_button.BeaconButtonViewModel";
}
