/*
 * Keeps the string key naming FlightViewModelDJI for the BindsModule map entry.
 */
package ch.linia.liniaair.flight.flightFragment;

public final class FlightViewModelDJI_HiltModules_BindsModule_Binds_LazyMapKey {
  static FlightViewModelDJI keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI";
}
