/*
 * Class name string that keys the BindsModule entry; keepFieldType is never assigned and only
 * references the view model type.
 */
package ch.linia.liniaair.ui.components.debug;

public final class GimbalDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.debug.GimbalDebugViewModel";

  static GimbalDebugViewModel keepFieldType;
}
