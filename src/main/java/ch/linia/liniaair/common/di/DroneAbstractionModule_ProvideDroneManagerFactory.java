/*
 * Returns the DroneManager that DroneAbstractionModule builds from the DJI and MAVLink providers.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.droneManager.DroneManager;
import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideDroneManagerFactory {
  public static DroneManager provideDroneManager(Provider<DroneManagerDJI> djiDroneManagerProvider, Provider<DroneManagerMAVLink> mavLinkDroneManagerProvider) {
    // Providers, not instances, are passed, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideDroneManager(djiDroneManagerProvider, mavLinkDroneManagerProvider));
  }
}
