/*
 * Declares the one method Hilt's component uses to inject SettingsButtonsFragmentMAVLink
 * instances.
 */
package ch.linia.liniaair.settings.settingsButtonsFragment;

public interface SettingsButtonsFragmentMAVLink_GeneratedInjector {
  void injectSettingsButtonsFragmentMAVLink(
      SettingsButtonsFragmentMAVLink settingsButtonsFragmentMAVLink);
}
