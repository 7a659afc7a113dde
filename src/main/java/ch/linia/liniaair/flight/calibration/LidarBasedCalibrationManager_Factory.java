/*
 * Supplies LidarBasedCalibrationManager instances to dependency injection by keeping one provider
 * per constructor dependency. The component obtains the factory through create(), and each later
 * get() pulls a current value from all twelve providers and passes them to newInstance(), which
 * calls the constructor. Values are fetched only at get() time, so building the factory resolves
 * none of the dependencies.
 */
package ch.linia.liniaair.flight.calibration;

import android.content.Context;

import ch.linia.liniaair.api.LiniaPowerApi;
import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightTracker.FlightTracker;
import ch.linia.liniaair.flight.missionGenerator.MissionGenerator;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The factory caches no manager itself, so two get() calls on the same factory build two separate
 * managers.
 */
public final class LidarBasedCalibrationManager_Factory implements Factory<LidarBasedCalibrationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<LocationState> locationStateProvider;

  private final Provider<LiniaPowerApi> apiProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  private final Provider<MissionGenerator> missionGeneratorProvider;

  private final Provider<FlightTracker> flightTrackerProvider;

  private final Provider<DroneManager> droneManagerProvider;

  /**
   * CalibrationStateHolder is also a dependency of ManualCalibrationManager_Factory, so both kinds
   * of manager receive the same holder whenever the component supplies one shared instance.
   */
  private final Provider<CalibrationStateHolder> calibrationStateHolderProvider;

  private final Provider<FlightLogger> flightLoggerProvider;

  /**
   * Private so that create() is the only way in; it stores the providers without calling any of
   * them.
   */
  private LidarBasedCalibrationManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<LocationState> locationStateProvider, Provider<LiniaPowerApi> apiProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<MissionGenerator> missionGeneratorProvider,
      Provider<FlightTracker> flightTrackerProvider, Provider<DroneManager> droneManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    this.contextProvider = contextProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.locationStateProvider = locationStateProvider;
    this.apiProvider = apiProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.missionGeneratorProvider = missionGeneratorProvider;
    this.flightTrackerProvider = flightTrackerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.calibrationStateHolderProvider = calibrationStateHolderProvider;
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public LidarBasedCalibrationManager get() {
    // Calls each provider once, in constructor-parameter order. If a provider throws, the call
    // ends before the constructor runs and no manager is returned.
    return newInstance(contextProvider.get(), applicationCoroutineScopeProvider.get(), locationStateProvider.get(), apiProvider.get(), settingsCheckUtilProvider.get(), missionRepositoryProvider.get(), droneMissionManagerProvider.get(), missionGeneratorProvider.get(), flightTrackerProvider.get(), droneManagerProvider.get(), calibrationStateHolderProvider.get(), flightLoggerProvider.get());
  }

  /**
   * Wraps the providers without checking them, so a null provider is only noticed as a
   * NullPointerException on the first get().
   */
  public static LidarBasedCalibrationManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<LocationState> locationStateProvider, Provider<LiniaPowerApi> apiProvider,
      Provider<SettingsCheckUtil> settingsCheckUtilProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<MissionGenerator> missionGeneratorProvider,
      Provider<FlightTracker> flightTrackerProvider, Provider<DroneManager> droneManagerProvider,
      Provider<CalibrationStateHolder> calibrationStateHolderProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    return new LidarBasedCalibrationManager_Factory(contextProvider, applicationCoroutineScopeProvider, locationStateProvider, apiProvider, settingsCheckUtilProvider, missionRepositoryProvider, droneMissionManagerProvider, missionGeneratorProvider, flightTrackerProvider, droneManagerProvider, calibrationStateHolderProvider, flightLoggerProvider);
  }

  /**
   * Lets a caller that already holds all twelve values build a manager without providers. The
   * arguments go straight to the constructor in the same order, so reordering parameters here must
   * match any change to the LidarBasedCalibrationManager constructor.
   */
  public static LidarBasedCalibrationManager newInstance(Context context,
      CoroutineScope applicationCoroutineScope, LocationState locationState, LiniaPowerApi api,
      SettingsCheckUtil settingsCheckUtil, MissionRepository missionRepository,
      DroneMissionManager droneMissionManager, MissionGenerator missionGenerator,
      FlightTracker flightTracker, DroneManager droneManager,
      CalibrationStateHolder calibrationStateHolder, FlightLogger flightLogger) {
    // Every call constructs a new manager; nothing is reused between calls.
    return new LidarBasedCalibrationManager(context, applicationCoroutineScope, locationState, api, settingsCheckUtil, missionRepository, droneMissionManager, missionGenerator, flightTracker, droneManager, calibrationStateHolder, flightLogger);
  }
}
