/*
 * Injects a DronePayloadManagerDJI and a DroneManagerDJI into the fields of an already constructed
 * LINIAManualFocusWidget. injectMembers takes one value from each stored provider, the payload
 * manager first, and writes it through the static setters. The setters assign the widget's fields
 * directly. create is the only way to obtain an injector, because the constructor is private.
 */
package ch.linia.liniaair.customwidgets;

import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;
import ch.linia.liniaair.drone.dronePayloadManager.DronePayloadManagerDJI;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LINIAManualFocusWidget_MembersInjector implements MembersInjector<LINIAManualFocusWidget> {
  private final Provider<DronePayloadManagerDJI> payloadManagerProvider;

  private final Provider<DroneManagerDJI> droneManagerDJIProvider;

  private LINIAManualFocusWidget_MembersInjector(Provider<DronePayloadManagerDJI> payloadManagerProvider,
      Provider<DroneManagerDJI> droneManagerDJIProvider) {
    this.payloadManagerProvider = payloadManagerProvider;
    this.droneManagerDJIProvider = droneManagerDJIProvider;
  }

  @Override
  public void injectMembers(LINIAManualFocusWidget instance) {
    // Each call asks the providers again, so whether the widget shares these managers with other
    // objects depends on how the providers are scoped.
    injectPayloadManager(instance, payloadManagerProvider.get());
    injectDroneManagerDJI(instance, droneManagerDJIProvider.get());
  }

  public static MembersInjector<LINIAManualFocusWidget> create(
      Provider<DronePayloadManagerDJI> payloadManagerProvider,
      Provider<DroneManagerDJI> droneManagerDJIProvider) {
    return new LINIAManualFocusWidget_MembersInjector(payloadManagerProvider, droneManagerDJIProvider);
  }

  public static void injectPayloadManager(LINIAManualFocusWidget instance,
      DronePayloadManagerDJI payloadManager) {
    // Because the field is assigned directly, it must not be private in LINIAManualFocusWidget and
    // must be reachable from this package.
    instance.payloadManager = payloadManager;
  }

  public static void injectDroneManagerDJI(LINIAManualFocusWidget instance,
      DroneManagerDJI droneManagerDJI) {
    instance.droneManagerDJI = droneManagerDJI;
  }
}
