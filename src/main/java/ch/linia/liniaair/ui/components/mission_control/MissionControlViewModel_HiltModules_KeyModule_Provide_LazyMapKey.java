/*
 * Carries the same mission control key name and typed reference as the binds-side key, but for the
 * flag map's entry.
 */
package ch.linia.liniaair.ui.components.mission_control;

public final class MissionControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  static MissionControlViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.mission_control.MissionControlViewModel";
}
