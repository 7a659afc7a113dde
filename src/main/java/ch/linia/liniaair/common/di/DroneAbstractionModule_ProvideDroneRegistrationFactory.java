/*
 * Returns the DroneRegistration that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink implementations.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.droneRegistration.DroneRegistration;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationDJI;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistrationMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideDroneRegistrationFactory {
  public static DroneRegistration provideDroneRegistration(Provider<DroneRegistrationDJI> djiDroneRegistrationProvider, Provider<DroneRegistrationMAVLink> mavLinkDroneRegistrationProvider) {
    // Neither implementation is built here, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideDroneRegistration(djiDroneRegistrationProvider, mavLinkDroneRegistrationProvider));
  }
}
