/*
 * Returns the DronePayloadManager that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink implementations.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManager;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideDronePayloadManagerFactory {
  public static DronePayloadManager provideDronePayloadManager(Provider<DronePayloadManagerDJI> djiDronePayloadManagerProvider, Provider<DronePayloadManagerMAVLink> mavLinkDronePayloadManagerProvider) {
    // Only providers are passed, so building either implementation is left to the module; null
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideDronePayloadManager(djiDronePayloadManagerProvider, mavLinkDronePayloadManagerProvider));
  }
}
