/*
 * Declares the one method Hilt's component uses to inject SettingsDroneFragmentDJI.
 */
package ch.linia.liniaair.settings.settingsDroneFragment;

public interface SettingsDroneFragmentDJI_GeneratedInjector {
  void injectSettingsDroneFragmentDJI(SettingsDroneFragmentDJI settingsDroneFragmentDJI);
}
