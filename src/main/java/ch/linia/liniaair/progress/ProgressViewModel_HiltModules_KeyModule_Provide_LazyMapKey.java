/*
 * Holds the class name used as the lazy map key for ProgressViewModel.
 */
package ch.linia.liniaair.progress;

public final class ProgressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ch.linia.liniaair.progress.ProgressViewModel";

  static ProgressViewModel keepFieldType;
}
