/*
 * Carries the same key name and typed reference as the binds-side key, but for the flag map's
 * entry.
 */
package ch.linia.liniaair.ui.components.debug;

public final class TokensDebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  static TokensDebugViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.debug.TokensDebugViewModel";
}
