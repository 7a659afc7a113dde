/*
 * Declares the single method through which a SettingsFragment receives its injected dependencies.
 */
package ch.linia.liniaair.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
