/*
 * Sets a FlightAttitudeWidget's droneManager field from a Dagger provider. injectMembers asks the
 * provider for a value on every call and hands it to the static setter, which a component can also
 * call directly with an already resolved instance.
 */
package ch.linia.liniaair.flight.view;

import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightAttitudeWidget_MembersInjector implements MembersInjector<FlightAttitudeWidget> {
  private final Provider<DroneManagerMAVLink> droneManagerProvider;

  private FlightAttitudeWidget_MembersInjector(Provider<DroneManagerMAVLink> droneManagerProvider) {
    this.droneManagerProvider = droneManagerProvider;
  }

  @Override
  public void injectMembers(FlightAttitudeWidget instance) {
    injectDroneManager(instance, droneManagerProvider.get());
  }

  public static MembersInjector<FlightAttitudeWidget> create(
      Provider<DroneManagerMAVLink> droneManagerProvider) {
    return new FlightAttitudeWidget_MembersInjector(droneManagerProvider);
  }

  public static void injectDroneManager(FlightAttitudeWidget instance,
      DroneManagerMAVLink droneManager) {
    // Writes the field directly, so droneManager must not be private in FlightAttitudeWidget.
    instance.droneManager = droneManager;
  }
}
