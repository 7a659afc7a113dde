/*
 * Builds the Database from the given Context via RoomModule; a null result throws
 * NullPointerException instead.
 */
package ch.linia.liniaair.common.di;

import android.content.Context;

import ch.linia.liniaair.database.Database;

import dagger.internal.Preconditions;

public final class RoomModule_ProvideMissionDatabaseFactory {
  public static Database provideMissionDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideMissionDatabase(context));
  }
}
