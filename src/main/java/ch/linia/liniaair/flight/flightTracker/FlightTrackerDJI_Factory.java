/*
 * Builds FlightTrackerDJI objects for the dependency-injection graph from eight providers: the DJI
 * mission, payload and drone managers, a DJI flight logger, a camera calibration manager, the
 * mission repository, an application coroutine scope and an Android Context. create wraps the
 * providers in a factory. Its get method resolves every provider at the moment of the call and
 * passes the values to newInstance, which calls the FlightTrackerDJI constructor. The factory
 * keeps no instance of its own, so whether trackers are shared depends only on how the providers
 * are scoped.
 */
package ch.linia.liniaair.flight.flightTracker;

import android.content.Context;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.CameraCalibrationManager;
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerDJI;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"KotlinInternalInJava", "deprecation", "removal"})
public final class FlightTrackerDJI_Factory implements Factory<FlightTrackerDJI> {
  // Each provider field is set once in the constructor and read only inside get; together the
  // eight fields line up one-to-one with the FlightTrackerDJI constructor parameters.
  private final Provider<DroneMissionManagerDJI> droneMissionManagerProvider;

  private final Provider<DronePayloadManagerDJI> dronePayloadManagerProvider;

  private final Provider<DroneManagerDJI> droneManagerProvider;

  private final Provider<FlightLoggerDJI> flightLoggerProvider;

  private final Provider<CameraCalibrationManager> cameraCalibrationManagerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<Context> contextProvider;

  // Private, so create is the only way to obtain this factory.
  private FlightTrackerDJI_Factory(Provider<DroneMissionManagerDJI> droneMissionManagerProvider,
      Provider<DronePayloadManagerDJI> dronePayloadManagerProvider,
      Provider<DroneManagerDJI> droneManagerProvider, Provider<FlightLoggerDJI> flightLoggerProvider,
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider, Provider<Context> contextProvider) {
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.flightLoggerProvider = flightLoggerProvider;
    this.cameraCalibrationManagerProvider = cameraCalibrationManagerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FlightTrackerDJI get() {
    // Nothing is cached here: two calls to get invoke each provider twice and build two separate
    // trackers. The providers are evaluated left to right, so any dependency they build lazily
    // comes into being in this argument order.
    return newInstance(droneMissionManagerProvider.get(), dronePayloadManagerProvider.get(), droneManagerProvider.get(), flightLoggerProvider.get(), cameraCalibrationManagerProvider.get(), missionRepositoryProvider.get(), applicationCoroutineScopeProvider.get(), contextProvider.get());
  }

  public static FlightTrackerDJI_Factory create(
      Provider<DroneMissionManagerDJI> droneMissionManagerProvider,
      Provider<DronePayloadManagerDJI> dronePayloadManagerProvider,
      Provider<DroneManagerDJI> droneManagerProvider, Provider<FlightLoggerDJI> flightLoggerProvider,
      Provider<CameraCalibrationManager> cameraCalibrationManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider, Provider<Context> contextProvider) {
    return new FlightTrackerDJI_Factory(droneMissionManagerProvider, dronePayloadManagerProvider, droneManagerProvider, flightLoggerProvider, cameraCalibrationManagerProvider, missionRepositoryProvider, applicationCoroutineScopeProvider, contextProvider);
  }

  // Lets a caller that already holds all eight dependencies build a tracker directly, with no
  // providers involved; the argument order mirrors the FlightTrackerDJI constructor exactly.
  public static FlightTrackerDJI newInstance(DroneMissionManagerDJI droneMissionManager,
      DronePayloadManagerDJI dronePayloadManager, DroneManagerDJI droneManager,
      FlightLoggerDJI flightLogger, CameraCalibrationManager cameraCalibrationManager,
      MissionRepository missionRepository, CoroutineScope applicationCoroutineScope,
      Context context) {
    return new FlightTrackerDJI(droneMissionManager, dronePayloadManager, droneManager, flightLogger, cameraCalibrationManager, missionRepository, applicationCoroutineScope, context);
  }
}
