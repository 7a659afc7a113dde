/*
 * Supplies a UserDao to Dagger by taking a Database from an injected provider and asking
 * RoomModule's INSTANCE for the DAO. get() fetches a Database on each call and forwards it to the
 * static provideUserDao.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.database.Database;
import ch.linia.liniaair.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RoomModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<Database> missionDatabaseProvider;

  private RoomModule_ProvideUserDaoFactory(Provider<Database> missionDatabaseProvider) {
    this.missionDatabaseProvider = missionDatabaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(missionDatabaseProvider.get());
  }

  public static RoomModule_ProvideUserDaoFactory create(
      Provider<Database> missionDatabaseProvider) {
    return new RoomModule_ProvideUserDaoFactory(missionDatabaseProvider);
  }

  public static UserDao provideUserDao(Database missionDatabase) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null UserDao from this binding.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideUserDao(missionDatabase));
  }
}
