/*
 * Supplies ManualCalibrationManager instances to dependency injection from eleven providers, one
 * per constructor parameter. The component gets the factory via create(); get() then reads every
 * provider and forwards the values through newInstance() to the constructor. Compared with the
 * lidar-based factory, this one also needs a DronePayloadManager but no LiniaPowerApi or
 * FlightTracker, and its parameter order differs, so the two cannot be wired interchangeably.
 */
package ch.linia.liniaair.flight.calibration;

import android.content.Context;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Only providers are stored; each get() yields a fresh ManualCalibrationManager because no built
 * instance is kept.
 */
public final class ManualCalibrationManager_Factory implements Factory<ManualCalibrationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  /**
   * DronePayloadManager appears only in this factory's dependencies among the calibration
   * factories shown.
   */
  private final Provider<DronePayloadManager> dronePayloadManagerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<MissionGenerator> missionGeneratorProvider;

  private final Provider<DroneManager> droneManagerProvider;

  /**
   * Shared in type with LidarBasedCalibrationManager_Factory, so both managers see the same holder
   * when the component provides a single one.
   */
  private final Provider<CalibrationStateHolder> calibrationStateHolderProvider;

  private final Provider<FlightLogger> flightLoggerProvider;

  /**
   * Private constructor; only stores the providers, so nothing is created or resolved until get()
   * runs.
   */
  private ManualCalibrationManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<DronePayloadManager> dronePayloadManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<LocationState> locationStateProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<MissionGenerator> missionGeneratorProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    this.contextProvider = contextProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.locationStateProvider = locationStateProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.missionGeneratorProvider = missionGeneratorProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.calibrationStateHolderProvider = calibrationStateHolderProvider;
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public ManualCalibrationManager get() {
    // Fetches the eleven dependencies in constructor order at call time. A provider that creates
    // objects per call therefore gives this manager its own instance of that dependency.
    return newInstance(contextProvider.get(), applicationCoroutineScopeProvider.get(), droneMissionManagerProvider.get(), dronePayloadManagerProvider.get(), missionRepositoryProvider.get(), locationStateProvider.get(), settingsCheckUtilProvider.get(), missionGeneratorProvider.get(), droneManagerProvider.get(), calibrationStateHolderProvider.get(), flightLoggerProvider.get());
  }

  /**
   * The component's entry point; it performs no null checks, so a missing provider fails later
   * inside get().
   */
  public static ManualCalibrationManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<DronePayloadManager> dronePayloadManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<LocationState> locationStateProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<MissionGenerator> missionGeneratorProvider,
      Provider<DroneManager> droneManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    return new ManualCalibrationManager_Factory(contextProvider, applicationCoroutineScopeProvider, droneMissionManagerProvider, dronePayloadManagerProvider, missionRepositoryProvider, locationStateProvider, settingsCheckUtilProvider, missionGeneratorProvider, droneManagerProvider, calibrationStateHolderProvider, flightLoggerProvider);
  }

  /**
   * Builds a manager directly from already available values, bypassing the providers. The argument
   * order must mirror the ManualCalibrationManager constructor exactly.
   */
  public static ManualCalibrationManager newInstance(Context context,
      CoroutineScope applicationCoroutineScope, DroneMissionManager droneMissionManager,
      DronePayloadManager dronePayloadManager, MissionRepository missionRepository,
      LocationState locationState, SettingsCheckUtil settingsCheckUtil,
      MissionGenerator missionGenerator, DroneManager droneManager,
      CalibrationStateHolder calibrationStateHolder, FlightLogger flightLogger) {
    return new ManualCalibrationManager(context, applicationCoroutineScope, droneMissionManager, dronePayloadManager, missionRepository, locationState, settingsCheckUtil, missionGenerator, droneManager, calibrationStateHolder, flightLogger);
  }
}
