/*
 * Returns the DroneMissionManager that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink implementations.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManager;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerDJI;
import ch.linia.liniaair.drone.droneMissionManager.DroneMissionManagerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideDroneMissionManagerFactory {
  public static DroneMissionManager provideDroneMissionManager(Provider<DroneMissionManagerDJI> djiDroneMissionManagerProvider, Provider<DroneMissionManagerMAVLink> mavLinkDroneMissionManagerProvider) {
    // Only providers are passed, so building either implementation is left to the module; null
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideDroneMissionManager(djiDroneMissionManagerProvider, mavLinkDroneMissionManagerProvider));
  }
}
