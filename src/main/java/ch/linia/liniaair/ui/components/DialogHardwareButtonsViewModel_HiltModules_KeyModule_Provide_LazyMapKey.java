/*
 * Holds the class name that keys the KeyModule entry; the unassigned keepFieldType only references
 * the view model type.
 */
package ch.linia.liniaair.ui.components;

public final class DialogHardwareButtonsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.DialogHardwareButtonsViewModel";

  static DialogHardwareButtonsViewModel keepFieldType;
}
