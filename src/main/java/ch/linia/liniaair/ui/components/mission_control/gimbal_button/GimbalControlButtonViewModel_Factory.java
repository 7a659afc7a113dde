/*
 * Builds GimbalControlButtonViewModel instances for Dagger. The factory holds one provider per
 * constructor dependency, and every get() call pulls a value from both and passes them to
 * newInstance, which calls the constructor. The constructor is private, so create() is the only
 * way to obtain a factory.
 */
package ch.linia.liniaair.ui.components.mission_control.gimbal_button;

import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager;
import ch.linia.liniaair.flight.FlightMissionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GimbalControlButtonViewModel_Factory implements Factory<GimbalControlButtonViewModel> {
  private final Provider<DronePayloadManager> dronePayloadManagerProvider;

  private final Provider<FlightMissionManager> flightMissionManagerProvider;

  private GimbalControlButtonViewModel_Factory(
      Provider<DronePayloadManager> dronePayloadManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    this.dronePayloadManagerProvider = dronePayloadManagerProvider;
    this.flightMissionManagerProvider = flightMissionManagerProvider;
  }

  @Override
  public GimbalControlButtonViewModel get() {
    // Providers are queried in constructor-parameter order, payload manager first. Nothing is
    // cached here, so each get() yields a new view model.
    return newInstance(dronePayloadManagerProvider.get(), flightMissionManagerProvider.get());
  }

  public static GimbalControlButtonViewModel_Factory create(
      Provider<DronePayloadManager> dronePayloadManagerProvider,
      Provider<FlightMissionManager> flightMissionManagerProvider) {
    return new GimbalControlButtonViewModel_Factory(dronePayloadManagerProvider, flightMissionManagerProvider);
  }

  /**
   * Takes already-resolved managers, so the view model can be built without going through
   * providers.
   */
  public static GimbalControlButtonViewModel newInstance(
      DronePayloadManager dronePayloadManager, FlightMissionManager flightMissionManager) {
    return new GimbalControlButtonViewModel(dronePayloadManager, flightMissionManager);
  }
}
