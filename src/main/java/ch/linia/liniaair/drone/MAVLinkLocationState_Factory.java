/*
 * Builds MAVLinkLocationState objects for Dagger from a MAVLink drone manager provider and a
 * coroutine scope provider. create captures both providers, and get asks each for a value and
 * forwards the pair to newInstance, which calls the MAVLinkLocationState constructor. Because get
 * constructs on every call, any reuse of a state object must come from the scope it is bound in.
 */
package ch.linia.liniaair.drone;

import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink;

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
public final class MAVLinkLocationState_Factory implements Factory<MAVLinkLocationState> {
  // Kept as a provider so the manager is fetched only when get runs, not when the factory is
  // created.
  private final Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private MAVLinkLocationState_Factory(Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    this.droneManagerMAVLinkProvider = droneManagerMAVLinkProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
  }

  @Override
  public MAVLinkLocationState get() {
    // The manager is passed before the scope, matching the constructor's parameter order.
    return newInstance(droneManagerMAVLinkProvider.get(), applicationCoroutineScopeProvider.get());
  }

  public static MAVLinkLocationState_Factory create(
      Provider<DroneManagerMAVLink> droneManagerMAVLinkProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    return new MAVLinkLocationState_Factory(droneManagerMAVLinkProvider, applicationCoroutineScopeProvider);
  }

  public static MAVLinkLocationState newInstance(DroneManagerMAVLink droneManagerMAVLink,
      CoroutineScope applicationCoroutineScope) {
    return new MAVLinkLocationState(droneManagerMAVLink, applicationCoroutineScope);
  }
}
