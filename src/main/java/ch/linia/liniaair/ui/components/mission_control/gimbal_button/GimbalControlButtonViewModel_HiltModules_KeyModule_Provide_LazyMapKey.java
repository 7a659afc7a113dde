/*
 * Pairs the view model's fully qualified class name, the string form of the lazy map key, with a
 * static field declared with the view model's type.
 */
package ch.linia.liniaair.ui.components.mission_control.gimbal_button;

public final class GimbalControlButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.mission_control.gimbal_button.GimbalControlButtonViewModel";

  static GimbalControlButtonViewModel keepFieldType;
}
