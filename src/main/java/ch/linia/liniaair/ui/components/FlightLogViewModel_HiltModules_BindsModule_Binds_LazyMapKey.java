/*
 * Class name string that keys the BindsModule entry; keepFieldType is never assigned and only
 * references the type.
 */
package ch.linia.liniaair.ui.components;

public final class FlightLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.FlightLogViewModel";

  static FlightLogViewModel keepFieldType;
}
