/*
 * Declares the one method Hilt's component uses to inject SettingsButtonsFragmentDJI.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment;

public interface SettingsButtonsFragmentDJI_GeneratedInjector {
  void injectSettingsButtonsFragmentDJI(SettingsButtonsFragmentDJI settingsButtonsFragmentDJI);
}
