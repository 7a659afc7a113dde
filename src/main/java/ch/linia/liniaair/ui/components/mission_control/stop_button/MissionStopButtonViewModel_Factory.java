/*
 * Builds MissionStopButtonViewModel instances from a single FlightMissionManager provider. Every
 * get() asks the provider for a value and hands it to newInstance, which calls the constructor.
 * The constructor is private, so factories come from create(), and newInstance builds the view
 * model directly from an already-resolved manager.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button;

import ch.linia.liniaair.flight.FlightMissionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionStopButtonViewModel_Factory implements Factory<MissionStopButtonViewModel> {
  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private MissionStopButtonViewModel_Factory(
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    this.flightMissionManagerProvider = flightMissionManagerProvider;
  }

  @Override
  public MissionStopButtonViewModel get() {
    return newInstance(flightMissionManagerProvider.get());
  }

  public static MissionStopButtonViewModel_Factory create(
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    return new MissionStopButtonViewModel_Factory(flightMissionManagerProvider);
  }

  public static MissionStopButtonViewModel newInstance(
      FlightMissionManager flightMissionManager) {
    return new MissionStopButtonViewModel(flightMissionManager);
  }
}
