/*
 * Builds CameraCalibrationManager objects for Dagger from providers of a settings check utility, a
 * DJI drone manager and a DJI payload manager. The constructor only stores the providers; get
 * resolves all three in argument order and passes them to newInstance, which invokes the
 * CameraCalibrationManager constructor.
 */
package ch.linia.liniaair.drone;

import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CameraCalibrationManager_Factory implements Factory<CameraCalibrationManager> {
  // Providers are held instead of their values, so resolution waits until get is called.
  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<DroneManagerDJI> droneManagerProvider;

  private final Provider<DronePayloadManagerDJI> payloadManagerProvider;

  private CameraCalibrationManager_Factory(Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> payloadManagerProvider) {
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.payloadManagerProvider = payloadManagerProvider;
  }

  @Override
  public CameraCalibrationManager get() {
    // A fresh manager results from every call; any sharing of the three dependencies comes from
    // how their providers are scoped.
    return newInstance(settingsCheckUtilProvider.get(), droneManagerProvider.get(), payloadManagerProvider.get());
  }

  public static CameraCalibrationManager_Factory create(
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> payloadManagerProvider) {
    return new CameraCalibrationManager_Factory(settingsCheckUtilProvider, droneManagerProvider, payloadManagerProvider);
  }

  public static CameraCalibrationManager newInstance(SettingsCheckUtil settingsCheckUtil,
      DroneManagerDJI droneManager, DronePayloadManagerDJI payloadManager) {
    return new CameraCalibrationManager(settingsCheckUtil, droneManager, payloadManager);
  }
}
