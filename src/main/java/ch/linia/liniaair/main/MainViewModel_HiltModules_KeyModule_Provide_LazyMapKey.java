/*
 * Holds the class name used as the lazy map key for KeyModule's flag entry.
 */
package ch.linia.liniaair.main;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.main.MainViewModel";
}
