/*
 * Declares the one method Hilt's component uses to inject FilePickerPreferenceDialogFragment
 * instances.
 */
package ch.linia.liniaair.settings.settingsDroneFragment;

public interface FilePickerPreferenceDialogFragment_GeneratedInjector {
  void injectFilePickerPreferenceDialogFragment(
      FilePickerPreferenceDialogFragment filePickerPreferenceDialogFragment);
}
