/*
 * Keeps the string key naming FlightViewModelDJI for the KeyModule map entry.
 */
package ch.linia.liniaair.flight.flightFragment;

public final class FlightViewModelDJI_HiltModules_KeyModule_Provide_LazyMapKey {
  static FlightViewModelDJI keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.flight.flightFragment.FlightViewModelDJI";
}
