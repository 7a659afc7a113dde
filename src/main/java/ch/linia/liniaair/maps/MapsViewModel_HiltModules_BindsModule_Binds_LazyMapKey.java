/*
 * Holds the class name used as the lazy map key for MapsViewModel.
 */
package ch.linia.liniaair.maps;

public final class MapsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.maps.MapsViewModel";

  static MapsViewModel keepFieldType;
}
