/*
 * Produces MissionRepository objects for Dagger from a MissionDao, a UserDao and a
 * SettingsCheckUtil. get() resolves each provider in turn and passes the results to newInstance,
 * which calls the MissionRepository constructor. create is the only way to make the factory,
 * because its constructor is private.
 */
package ch.linia.liniaair.data;

import ch.linia.liniaair.database.MissionDao;
import ch.linia.liniaair.database.UserDao;
import ch.linia.liniaair.settings.SettingsCheckUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissionRepository_Factory implements Factory<MissionRepository> {
  private final Provider<MissionDao> missionDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SettingsCheckUtil> settingsCheckUtilProvider;

  private MissionRepository_Factory(Provider<MissionDao> missionDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    this.missionDaoProvider = missionDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.settingsCheckUtilProvider = settingsCheckUtilProvider;
  }

  @Override
  public MissionRepository get() {
    // Nothing is cached here: each call resolves all three providers and constructs a fresh
    // repository.
    return newInstance(missionDaoProvider.get(), userDaoProvider.get(), settingsCheckUtilProvider.get());
  }

  public static MissionRepository_Factory create(Provider<MissionDao> missionDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<SettingsCheckUtil> settingsCheckUtilProvider) {
    return new MissionRepository_Factory(missionDaoProvider, userDaoProvider, settingsCheckUtilProvider);
  }

  public static MissionRepository newInstance(MissionDao missionDao, UserDao userDao,
      SettingsCheckUtil settingsCheckUtil) {
    return new MissionRepository(missionDao, userDao, settingsCheckUtil);
  }
}
