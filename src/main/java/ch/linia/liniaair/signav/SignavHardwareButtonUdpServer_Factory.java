/*
 * Builds SignavHardwareButtonUdpServer instances for Dagger by holding a provider of
 * ControllerManagerMAVLink and passing its value to the server's constructor whenever get is
 * called.
 */
package ch.linia.liniaair.signav;

import ch.linia.liniaair.drone.controllerManager.ControllerManagerMAVLink;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignavHardwareButtonUdpServer_Factory implements Factory<SignavHardwareButtonUdpServer> {
  private final Provider<ControllerManagerMAVLink> controllerManagerProvider;

  private SignavHardwareButtonUdpServer_Factory(
      Provider<ControllerManagerMAVLink> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public SignavHardwareButtonUdpServer get() {
    // The manager is fetched on each call rather than stored, so every get returns a new server
    // built with whatever the provider yields at that moment.
    return newInstance(controllerManagerProvider.get());
  }

  public static SignavHardwareButtonUdpServer_Factory create(
      Provider<ControllerManagerMAVLink> controllerManagerProvider) {
    return new SignavHardwareButtonUdpServer_Factory(controllerManagerProvider);
  }

  public static SignavHardwareButtonUdpServer newInstance(
      ControllerManagerMAVLink controllerManager) {
    return new SignavHardwareButtonUdpServer(controllerManager);
  }
}
