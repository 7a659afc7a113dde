/*
 * Returns the LocationState that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink states.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.drone.DJILocationState;
import ch.linia.liniaair.drone.LocationState;
import ch.linia.liniaair.drone.MAVLinkLocationState;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideLocationStateFactory {
  public static LocationState provideLocationState(Provider<DJILocationState> djiLocationStateProvider, Provider<MAVLinkLocationState> mavLinkLocationStateProvider) {
    // Nothing is built here; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideLocationState(djiLocationStateProvider, mavLinkLocationStateProvider));
  }
}
