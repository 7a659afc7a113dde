/*
 * Holds the fully qualified name of MavlinkSafetyParametersViewModel, the key string used by the
 * BindsModule map binding.
 */
package ch.linia.liniaair.settings.droneParameters;

public final class MavlinkSafetyParametersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MavlinkSafetyParametersViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.settings.droneParameters.MavlinkSafetyParametersViewModel";
}
