/*
 * Returns the MissionGenerator that DroneAbstractionModule builds from providers of the DJI and
 * MAVLink generators.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.flight.missionGenerator.MissionGenerator;
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorDJI;
import ch.linia.liniaair.flight.missionGenerator.MissionGeneratorMAVLink;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DroneAbstractionModule_ProvideMissionGeneratorFactory {
  public static MissionGenerator provideMissionGenerator(Provider<MissionGeneratorDJI> djiMissionGeneratorProvider, Provider<MissionGeneratorMAVLink> mavLinkMissionGeneratorProvider) {
    // Only providers are passed, so building either one is left to the module; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DroneAbstractionModule.INSTANCE.provideMissionGenerator(djiMissionGeneratorProvider, mavLinkMissionGeneratorProvider));
  }
}
