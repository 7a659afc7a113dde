/*
 * Supplies DJILocationState instances to Dagger, pairing a DJI drone manager with a coroutine
 * scope. get reads both providers each time and calls newInstance, so every request builds a new
 * DJILocationState. create stores the providers for later use, while newInstance constructs
 * directly from given values.
 */
package ch.linia.liniaair.drone;

import ch.linia.liniaair.drone.droneManager.DroneManagerDJI;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DJILocationState_Factory implements Factory<DJILocationState> {
  private final Provider<DroneManagerDJI> droneManagerProvider;

  // The scope arrives through a provider like the manager, so whichever CoroutineScope the graph
  // binds is handed to each new state object.
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private DJILocationState_Factory(Provider<DroneManagerDJI> droneManagerProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    this.droneManagerProvider = droneManagerProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
  }

  @Override
  public DJILocationState get() {
    return newInstance(droneManagerProvider.get(), applicationCoroutineScopeProvider.get());
  }

  public static DJILocationState_Factory create(Provider<DroneManagerDJI> droneManagerProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    return new DJILocationState_Factory(droneManagerProvider, applicationCoroutineScopeProvider);
  }

  public static DJILocationState newInstance(DroneManagerDJI droneManager,
      CoroutineScope applicationCoroutineScope) {
    return new DJILocationState(droneManager, applicationCoroutineScope);
  }
}
