/*
 * Gets MissionDao from the Database passed in, via RoomModule; a null result throws
 * NullPointerException instead of being injected.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.database.Database;
import ch.linia.liniaair.database.MissionDao;

import dagger.internal.Preconditions;

public final class RoomModule_ProvideMissionDaoFactory {
  public static MissionDao provideMissionDao(Database missionDatabase) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideMissionDao(missionDatabase));
  }
}
