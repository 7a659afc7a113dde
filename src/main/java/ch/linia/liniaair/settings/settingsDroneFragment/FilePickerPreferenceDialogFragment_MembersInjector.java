/*
 * Sets the cameraCalibrationManager field of FilePickerPreferenceDialogFragment for Dagger: create
 * wraps a provider, and injectMembers fetches one CameraCalibrationManager and passes it to the
 * static setter.
 */
package ch.linia.liniaair.settings.settingsDroneFragment;

import ch.linia.liniaair.drone.CameraCalibrationManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FilePickerPreferenceDialogFragment_MembersInjector implements MembersInjector<FilePickerPreferenceDialogFragment> {
  private final Provider<CameraCalibrationManager> cameraCalibrationManagerProvider;

  private FilePickerPreferenceDialogFragment_MembersInjector(
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider) {
    this.cameraCalibrationManagerProvider = cameraCalibrationManagerProvider;
  }

  @Override
  public void injectMembers(FilePickerPreferenceDialogFragment instance) {
    // Fetches anew on each injection, so a recreated dialog fragment gets whatever the provider
    // returns at that time; sharing depends on the binding's scope.
    injectCameraCalibrationManager(instance, cameraCalibrationManagerProvider.get());
  }

  public static MembersInjector<FilePickerPreferenceDialogFragment> create(
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider) {
    return new FilePickerPreferenceDialogFragment_MembersInjector(cameraCalibrationManagerProvider);
  }

  public static void injectCameraCalibrationManager(FilePickerPreferenceDialogFragment instance,
      CameraCalibrationManager cameraCalibrationManager) {
    // Plain field write, so the field must be visible within this package.
    instance.cameraCalibrationManager = cameraCalibrationManager;
  }
}
