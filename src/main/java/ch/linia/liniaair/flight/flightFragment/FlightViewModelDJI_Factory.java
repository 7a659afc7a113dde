/*
 * Supplies FlightViewModelDJI instances from fourteen providers, one per constructor parameter.
 * The component builds the factory with create(); each get() then resolves all fourteen
 * dependencies and passes them through newInstance() to the view-model constructor. Several
 * dependencies are DJI-specific types such as DroneManagerDJI and FlightLoggerDJI, while the
 * mission, calibration and controller managers use general types.
 */
package ch.linia.liniaair.flight.flightFragment;

import androidx.lifecycle.SavedStateHandle;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.CameraCalibrationManager;
import ch.linia.liniaair.drone.controllerManager.ControllerManager;
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager;
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI;
import ch.linia.liniaair.flight.flightTracker.FlightTrackerDJI;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds only providers and no view model, so every get() creates a new FlightViewModelDJI.
 */
public final class FlightViewModelDJI_Factory implements Factory<FlightViewModelDJI> {
  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private final Provider<DroneManagerDJI> droneManagerProvider;

  private final Provider<DronePayloadManagerDJI> dronePayloadManagerProvider;

  private final Provider<FlightTrackerDJI> flightTrackerProvider;

  private final Provider<FlightLoggerDJI> flightLoggerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<ManualCalibrationManager> manualCalibrationManagerProvider;

  private final Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider;

  /**
   * The IO and default dispatchers share the type CoroutineDispatcher, so the compiler cannot tell
   * them apart; swapping them in any argument list here compiles but hands each dispatcher to the
   * wrong parameter.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Resolved like every other dependency on each get(), so each view model receives whatever
   * SavedStateHandle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ControllerManager> controllerManagerProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  private final Provider<CameraCalibrationManager> cameraCalibrationManagerProvider;

  /**
   * Private; stores the fourteen providers without calling them, so no dependency is created while
   * the factory is built.
   */
  private FlightViewModelDJI_Factory(Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> dronePayloadManagerProvider,
      Provider<FlightTrackerDJI> flightTrackerProvider,
      Provider<FlightLoggerDJI> flightLoggerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ManualCalibrationManager> manualCalibrationManagerProvider,
      Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ControllerManager> controllerManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider) {
    this.flightMissionManagerProvider = flightMissionManagerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
    this.flightTrackerProvider = flightTrackerProvider;
    this.flightLoggerProvider = flightLoggerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.manualCalibrationManagerProvider = manualCalibrationManagerProvider;
    this.lidarBasedCalibrationManagerProvider = lidarBasedCalibrationManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.cameraCalibrationManagerProvider = cameraCalibrationManagerProvider;
  }

  @Override
  public FlightViewModelDJI get() {
    // Calls every provider exactly once, in constructor order. An exception from any of them
    // aborts the call before the view model is constructed.
    return newInstance(flightMissionManagerProvider.get(), droneManagerProvider.get(), dronePayloadManagerProvider.get(), flightTrackerProvider.get(), flightLoggerProvider.get(), missionRepositoryProvider.get(), manualCalibrationManagerProvider.get(), lidarBasedCalibrationManagerProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), savedStateHandleProvider.get(), controllerManagerProvider.get(), droneMissionManagerProvider.get(), cameraCalibrationManagerProvider.get());
  }

  /**
   * Wraps the providers without validating them; a null provider only shows up as a
   * NullPointerException on the first get().
   */
  public static FlightViewModelDJI_Factory create(
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<DroneManagerDJI> droneManagerProvider,
      Provider<DronePayloadManagerDJI> dronePayloadManagerProvider,
      Provider<FlightTrackerDJI> flightTrackerProvider,
      Provider<FlightLoggerDJI> flightLoggerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ManualCalibrationManager> manualCalibrationManagerProvider,
      Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ControllerManager> controllerManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider) {
    return new FlightViewModelDJI_Factory(flightMissionManagerProvider, droneManagerProvider, dronePayloadManagerProvider, flightTrackerProvider, flightLoggerProvider, missionRepositoryProvider, manualCalibrationManagerProvider, lidarBasedCalibrationManagerProvider, ioDispatcherProvider, defaultDispatcherProvider, savedStateHandleProvider, controllerManagerProvider, droneMissionManagerProvider, cameraCalibrationManagerProvider);
  }

  /**
   * Builds the view model directly from ready values. The parameter order mirrors the
   * FlightViewModelDJI constructor, and because the two dispatchers share a type, their order is
   * the one part the compiler cannot check.
   */
  public static FlightViewModelDJI newInstance(FlightMissionManager flightMissionManager,
      DroneManagerDJI droneManager, DronePayloadManagerDJI dronePayloadManager,
      FlightTrackerDJI flightTracker, FlightLoggerDJI flightLogger,
      MissionRepository missionRepository, ManualCalibrationManager manualCalibrationManager,
      LidarBasedCalibrationManager lidarBasedCalibrationManager, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher, SavedStateHandle savedStateHandle,
      ControllerManager controllerManager, DroneMissionManager droneMissionManager,
      CameraCalibrationManager cameraCalibrationManager) {
    return new FlightViewModelDJI(flightMissionManager, droneManager, dronePayloadManager, flightTracker, flightLogger, missionRepository, manualCalibrationManager, lidarBasedCalibrationManager, ioDispatcher, defaultDispatcher, savedStateHandle, controllerManager, droneMissionManager, cameraCalibrationManager);
  }
}
