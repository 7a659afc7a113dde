/*
 * Pairs the class name used as a lazy map key with a field typed as that class, so the name and
 * the real type stay linked.
 */
package ch.linia.liniaair.ui.components.debug;

public final class TokensDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  static TokensDebugViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.ui.components.debug.TokensDebugViewModel";
}
