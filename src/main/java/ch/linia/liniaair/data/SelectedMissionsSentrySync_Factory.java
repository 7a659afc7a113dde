/*
 * Produces SelectedMissionsSentrySync objects for Dagger from a MissionRepository, a MissionDao
 * and a CoroutineScope. get() resolves all three providers and passes them to newInstance, which
 * calls the constructor. MissionRepository is itself built from a MissionDao, so the same DAO type
 * reaches the sync object both directly and through the repository.
 */
package ch.linia.liniaair.data;

import ch.linia.liniaair.database.MissionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SelectedMissionsSentrySync_Factory implements Factory<SelectedMissionsSentrySync> {
  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<MissionDao> missionDaoProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private SelectedMissionsSentrySync_Factory(Provider<MissionRepository> missionRepositoryProvider,
      Provider<MissionDao> missionDaoProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.missionDaoProvider = missionDaoProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
  }

  @Override
  public SelectedMissionsSentrySync get() {
    // The CoroutineScope is resolved once per call and handed to the new object, so the object
    // uses whichever scope the provider returns at construction time.
    return newInstance(missionRepositoryProvider.get(), missionDaoProvider.get(), applicationCoroutineScopeProvider.get());
  }

  public static SelectedMissionsSentrySync_Factory create(
      Provider<MissionRepository> missionRepositoryProvider, Provider<MissionDao> missionDaoProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider) {
    return new SelectedMissionsSentrySync_Factory(missionRepositoryProvider, missionDaoProvider, applicationCoroutineScopeProvider);
  }

  public static SelectedMissionsSentrySync newInstance(MissionRepository missionRepository,
      MissionDao missionDao, CoroutineScope applicationCoroutineScope) {
    return new SelectedMissionsSentrySync(missionRepository, missionDao, applicationCoroutineScope);
  }
}
