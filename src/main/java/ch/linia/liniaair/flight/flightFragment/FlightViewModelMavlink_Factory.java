/*
 * Builds FlightViewModelMavlink instances for dependency injection by holding one Provider per
 * constructor dependency and resolving all of them whenever an instance is requested. create wraps
 * twelve providers into a factory, get pulls a value from each provider and passes them to
 * newInstance, and newInstance calls the view model constructor directly. The factory keeps no
 * state beyond its final provider fields, so every get call constructs a fresh view model. Whether
 * the dependencies themselves are shared depends on how each provider resolves them.
 */
package ch.linia.liniaair.flight.flightFragment;

import android.content.Context;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink;
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink;
import ch.linia.liniaair.flight.calibration.LidarBasedCalibrationManager;
import ch.linia.liniaair.flight.calibration.ManualCalibrationManager;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.flightTracker.FlightTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Factory so the injection graph can request the view model through a single get method
 * without knowing its twelve-argument constructor.
 */
public final class FlightViewModelMavlink_Factory implements Factory<FlightViewModelMavlink> {
  private final Provider<FlightLogger> flightLoggerProvider;

  private final Provider<FlightTracker> flightTrackerProvider;

  private final Provider<DroneManagerMAVLink> droneManagerProvider;

  private final Provider<DronePayloadManagerMAVLink> dronePayloadManagerProvider;

  /**
   * Both dispatcher providers have the type CoroutineDispatcher, so only their position in the
   * constructor, create and newInstance separates I/O work from default work; swapping them still
   * compiles but hands the view model the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<ManualCalibrationManager> manualCalibrationManagerProvider;

  private final Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ControllerManagerMAVLink> controllerManagerProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  /**
   * Private so instances come only from create; it only stores the providers and calls none of
   * them, so nothing is resolved until get runs.
   */
  private FlightViewModelMavlink_Factory(Provider<FlightLogger> flightLoggerProvider,
      Provider<FlightTracker> flightTrackerProvider,
      Provider<DroneManagerMAVLink> droneManagerProvider,
      Provider<DronePayloadManagerMAVLink> dronePayloadManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ManualCalibrationManager> manualCalibrationManagerProvider,
      Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider,
      Provider<Context> contextProvider,
      Provider<ControllerManagerMAVLink> controllerManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider) {
    this.flightLoggerProvider = flightLoggerProvider;
    this.flightTrackerProvider = flightTrackerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.manualCalibrationManagerProvider = manualCalibrationManagerProvider;
    this.lidarBasedCalibrationManagerProvider = lidarBasedCalibrationManagerProvider;
    this.contextProvider = contextProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
  }

  @Override
  public FlightViewModelMavlink get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // logger first and mission manager last; if any provider throws, the later ones are not
    // queried and no view model is built.
    return newInstance(flightLoggerProvider.get(), flightTrackerProvider.get(), droneManagerProvider.get(), dronePayloadManagerProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), missionRepositoryProvider.get(), manualCalibrationManagerProvider.get(), lidarBasedCalibrationManagerProvider.get(), contextProvider.get(), controllerManagerProvider.get(), droneMissionManagerProvider.get());
  }

  /**
   * Returns a new factory on each call with no caching; the argument order must match the private
   * constructor because the two dispatcher providers cannot be told apart by type.
   */
  public static FlightViewModelMavlink_Factory create(
      Provider<FlightLogger> flightLoggerProvider, Provider<FlightTracker> flightTrackerProvider,
      Provider<DroneManagerMAVLink> droneManagerProvider,
      Provider<DronePayloadManagerMAVLink> dronePayloadManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<ManualCalibrationManager> manualCalibrationManagerProvider,
      Provider<LidarBasedCalibrationManager> lidarBasedCalibrationManagerProvider,
      Provider<Context> contextProvider,
      Provider<ControllerManagerMAVLink> controllerManagerProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider) {
    return new FlightViewModelMavlink_Factory(flightLoggerProvider, flightTrackerProvider, droneManagerProvider, dronePayloadManagerProvider, ioDispatcherProvider, defaultDispatcherProvider, missionRepositoryProvider, manualCalibrationManagerProvider, lidarBasedCalibrationManagerProvider, contextProvider, controllerManagerProvider, droneMissionManagerProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers;
   * get delegates here so construction happens in one place.
   */
  public static FlightViewModelMavlink newInstance(FlightLogger flightLogger,
      FlightTracker flightTracker, DroneManagerMAVLink droneManager,
      DronePayloadManagerMAVLink dronePayloadManager, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher, MissionRepository missionRepository,
      ManualCalibrationManager manualCalibrationManager,
      LidarBasedCalibrationManager lidarBasedCalibrationManager, Context context,
      ControllerManagerMAVLink controllerManager, DroneMissionManager droneMissionManager) {
    return new FlightViewModelMavlink(flightLogger, flightTracker, droneManager, dronePayloadManager, ioDispatcher, defaultDispatcher, missionRepository, manualCalibrationManager, lidarBasedCalibrationManager, context, controllerManager, droneMissionManager);
  }
}
