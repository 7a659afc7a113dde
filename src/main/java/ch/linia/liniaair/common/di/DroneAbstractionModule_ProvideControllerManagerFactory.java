/*
 * Returns the ControllerManager that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink implementations.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.controllerManager.ControllerManager;
import ch.linia.liniaair.drone.controllerManager.ControllerManagerDJI;
import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideControllerManagerFactory {
  public static ControllerManager provideControllerManager(Provider<ControllerManagerDJI> djiControllerManagerProvider, Provider<ControllerManagerMAVLink> mavLinkControllerManagerProvider) {
    // Nothing is built here; a null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideControllerManager(djiControllerManagerProvider, mavLinkControllerManagerProvider));
  }
}
