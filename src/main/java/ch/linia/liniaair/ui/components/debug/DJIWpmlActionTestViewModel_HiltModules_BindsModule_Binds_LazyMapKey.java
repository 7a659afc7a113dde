/*
 * Class name string that keys the BindsModule entry for this view model; keepFieldType is never
 * assigned and only references its type.
 */
package ch.linia.liniaair.ui.components.debug;

public final class DJIWpmlActionTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.debug.DJIWpmlActionTestViewModel";

  static DJIWpmlActionTestViewModel keepFieldType;
}
