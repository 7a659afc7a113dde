/*
 * Returns the DroneMediaManager that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink media managers.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.mediaManager.DJIDroneMediaManager;
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager;
import ch.linia.liniaair.drone.mediaManager.MAVLinkDroneMediaManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideDroneMediaManagerFactory {
  public static DroneMediaManager provideDroneMediaManager(Provider<DJIDroneMediaManager> djiDroneMediaManager, Provider<MAVLinkDroneMediaManager> mavLinkDroneMediaManager) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideDroneMediaManager(djiDroneMediaManager, mavLinkDroneMediaManager));
  }
}
