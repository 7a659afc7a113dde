/*
 * Holds the class name used as the lazy map key for KeyModule's flag entry.
 */
package ch.linia.liniaair.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "ch.linia.liniaair.login.LoginViewModel";
}
