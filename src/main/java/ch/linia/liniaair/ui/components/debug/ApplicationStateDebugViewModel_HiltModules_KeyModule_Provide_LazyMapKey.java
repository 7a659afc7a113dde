/*
 * Class name string that keys the KeyModule entry for this view model; keepFieldType is never
 * assigned and only references its type.
 */
package ch.linia.liniaair.ui.components.debug;

public final class ApplicationStateDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.debug.ApplicationStateDebugViewModel";

  static ApplicationStateDebugViewModel keepFieldType;
}
