/*
 * Supplies FlightTrackerMAVLink objects to the dependency-injection graph from five providers: an
 * application coroutine scope, the MAVLink mission and drone managers, a MAVLink flight logger and
 * the mission repository. create stores the providers, get resolves them all on each call, and
 * newInstance passes the results to the FlightTrackerMAVLink constructor. Unlike the DJI tracker
 * factory, the coroutine scope is the first argument here, and neither a Context nor any payload
 * or calibration dependency is needed.
 */
package ch.linia.liniaair.flight.flightTracker;

import ch.linia.liniaair.data.MissionRepository;
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink;
import ch.linia.liniaair.flight.flightLogger.FlightLoggerMAVLink;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"KotlinInternalInJava", "deprecation", "removal"})
public final class FlightTrackerMAVLink_Factory implements Factory<FlightTrackerMAVLink> {
  // The five provider fields are final and only read in get; their order matches the
  // FlightTrackerMAVLink constructor, with the scope first.
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<DroneMissionManagerMAVLink> droneMissionManagerProvider;

  private final Provider<DroneManagerMAVLink> droneManagerProvider;

  private final Provider<FlightLoggerMAVLink> flightLoggerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private FlightTrackerMAVLink_Factory(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<DroneMissionManagerMAVLink> droneMissionManagerProvider,
      Provider<DroneManagerMAVLink> droneManagerProvider,
      Provider<FlightLoggerMAVLink> flightLoggerProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.droneManagerProvider = droneManagerProvider;
    this.flightLoggerProvider = flightLoggerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
  }

  @Override
  public FlightTrackerMAVLink get() {
    // Every call asks each provider for a value again and returns a new tracker, so any singleton
    // behaviour has to come from the providers' own scoping.
    return newInstance(applicationCoroutineScopeProvider.get(), droneMissionManagerProvider.get(), droneManagerProvider.get(), flightLoggerProvider.get(), missionRepositoryProvider.get());
  }

  public static FlightTrackerMAVLink_Factory create(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<DroneMissionManagerMAVLink> droneMissionManagerProvider,
      Provider<DroneManagerMAVLink> droneManagerProvider,
      Provider<FlightLoggerMAVLink> flightLoggerProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    return new FlightTrackerMAVLink_Factory(applicationCoroutineScopeProvider, droneMissionManagerProvider, droneManagerProvider, flightLoggerProvider, missionRepositoryProvider);
  }

  // Direct construction path for callers holding the dependencies themselves; it skips the
  // providers entirely.
  public static FlightTrackerMAVLink newInstance(CoroutineScope applicationCoroutineScope,
      DroneMissionManagerMAVLink droneMissionManager, DroneManagerMAVLink droneManager,
      FlightLoggerMAVLink flightLogger, MissionRepository missionRepository) {
    return new FlightTrackerMAVLink(applicationCoroutineScope, droneMissionManager, droneManager, flightLogger, missionRepository);
  }
}
