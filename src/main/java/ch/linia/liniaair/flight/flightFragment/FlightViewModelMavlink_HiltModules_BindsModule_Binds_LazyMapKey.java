/*
 * Stores the lazy map key as the view model's full class name, beside a typed reference.
 */
package ch.linia.liniaair.flight.flightFragment;

public final class FlightViewModelMavlink_HiltModules_BindsModule_Binds_LazyMapKey {
  static FlightViewModelMavlink keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.flight.flightFragment.FlightViewModelMavlink";
}
