/*
 * Gets UploadedMediaDao from the Database passed in, via RoomModule; a null result throws
 * NullPointerException instead of being injected.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.database.Database;
import ch.linia.liniaair.database.UploadedMediaDao;

import dagger.internal.Preconditions;

public final class RoomModule_ProvideUploadedMediaDaoFactory {
  public static UploadedMediaDao provideUploadedMediaDao(Database missionDatabase) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideUploadedMediaDao(missionDatabase));
  }
}
