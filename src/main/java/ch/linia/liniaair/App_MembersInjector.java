/*
 * Static setters for the four fields of App that are filled by injection; each stores its argument
 * as given, with no null check.
 */
package ch.linia.liniaair;

import androidx.hilt.work.HiltWorkerFactory;

import ch.linia.liniaair.data.SelectedMissionsSentrySync;
import ch.linia.liniaair.drone.droneRegistration.DroneRegistration;
import ch.linia.liniaair.signav.SignavHardwareButtonUdpServer;

/**
 * Assigns App's injected fields directly, so they must stay non-private.
 */
public final class App_MembersInjector {
  /**
   * Holds only static methods.
   */
  private App_MembersInjector() {
  }

  /**
   * Each setter writes a different field, so they can run in any order relative to one another.
   */
  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectDroneRegistration(App instance, DroneRegistration droneRegistration) {
    instance.droneRegistration = droneRegistration;
  }

  public static void injectSelectedMissionsSentrySync(App instance,
      SelectedMissionsSentrySync selectedMissionsSentrySync) {
    instance.selectedMissionsSentrySync = selectedMissionsSentrySync;
  }

  public static void injectSignavHardwareButtonUdpServer(App instance,
      SignavHardwareButtonUdpServer signavHardwareButtonUdpServer) {
    instance.signavHardwareButtonUdpServer = signavHardwareButtonUdpServer;
  }
}
