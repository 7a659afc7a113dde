/*
 * Builds DJIWpmlActionTestViewModel objects for Dagger from four providers: the mission generator,
 * the drone mission manager, the flight mission manager and the flight logger. create stores the
 * providers without resolving them. get asks each provider for a value and hands all four to
 * newInstance, which calls the constructor. Every call therefore returns a new view model, and
 * whether the dependencies are shared is left to the providers' scopes.
 */
package ch.linia.liniaair.ui.components.debug;

import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.flight.FlightMissionManager;
import ch.linia.liniaair.flight.flightLogger.FlightLogger;
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DJIWpmlActionTestViewModel_Factory implements Factory<DJIWpmlActionTestViewModel> {
  private final Provider<MissionGeneratorDJI> missionGeneratorProvider;

  private final Provider<DroneMissionManager> droneMissionManagerProvider;

  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private final Provider<FlightLogger> flightLoggerProvider;

  private DJIWpmlActionTestViewModel_Factory(
      Provider<MissionGeneratorDJI> missionGeneratorProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    this.missionGeneratorProvider = missionGeneratorProvider;
    this.droneMissionManagerProvider = droneMissionManagerProvider;
    this.flightMissionManagerProvider = flightMissionManagerProvider;
    this.flightLoggerProvider = flightLoggerProvider;
  }

  @Override
  public DJIWpmlActionTestViewModel get() {
    // The four providers are read left to right in constructor order. All parameter types differ,
    // so a swapped argument would not compile.
    return newInstance(missionGeneratorProvider.get(), droneMissionManagerProvider.get(), flightMissionManagerProvider.get(), flightLoggerProvider.get());
  }

  public static DJIWpmlActionTestViewModel_Factory create(
      Provider<MissionGeneratorDJI> missionGeneratorProvider,
      Provider<DroneMissionManager> droneMissionManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider,
      Provider<FlightLogger> flightLoggerProvider) {
    return new DJIWpmlActionTestViewModel_Factory(missionGeneratorProvider, droneMissionManagerProvider, flightMissionManagerProvider, flightLoggerProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the view model without going through
   * providers.
   */
  public static DJIWpmlActionTestViewModel newInstance(MissionGeneratorDJI missionGenerator,
      DroneMissionManager droneMissionManager, FlightMissionManager flightMissionManager,
      FlightLogger flightLogger) {
    return new DJIWpmlActionTestViewModel(missionGenerator, droneMissionManager, flightMissionManager, flightLogger);
  }
}
