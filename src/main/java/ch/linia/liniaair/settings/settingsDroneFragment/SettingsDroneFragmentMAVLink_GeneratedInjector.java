/*
 * Declares the one method Hilt's component uses to inject SettingsDroneFragmentMAVLink instances.
 */
package ch.linia.liniaair.settings.settingsDroneFragment;

public interface SettingsDroneFragmentMAVLink_GeneratedInjector {
  void injectSettingsDroneFragmentMAVLink(
      SettingsDroneFragmentMAVLink settingsDroneFragmentMAVLink);
}
