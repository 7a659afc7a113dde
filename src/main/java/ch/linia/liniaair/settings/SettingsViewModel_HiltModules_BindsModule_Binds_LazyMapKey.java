/*
 * Holds the class name used as the lazy map key for SettingsViewModel.
 */
package ch.linia.liniaair.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
