/*
 * Creates DownloadProjectManager objects for Dagger from a ProjectRepository, a CloudDataManager,
 * a MissionRepository, a UserDao and a Context. Each dependency is held as a provider and resolved
 * only when get() is called, then handed to newInstance, which calls the constructor.
 * ProjectRepository is itself built from a CloudDataManager and a MissionRepository. One get() may
 * therefore resolve those types more than once, depending on the providers' scoping.
 */
package ch.linia.liniaair.data;

import android.content.Context;

import ch.linia.liniaair.database.UserDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadProjectManager_Factory implements Factory<DownloadProjectManager> {
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<CloudDataManager> cloudDataManagerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Context> contextProvider;

  private DownloadProjectManager_Factory(Provider<ProjectRepository> projectRepositoryProvider,
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider, Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.cloudDataManagerProvider = cloudDataManagerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
    this.userDaoProvider = userDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadProjectManager get() {
    // Providers are resolved left to right, so an exception from an earlier provider stops the
    // later ones from being called.
    return newInstance(projectRepositoryProvider.get(), cloudDataManagerProvider.get(), missionRepositoryProvider.get(), userDaoProvider.get(), contextProvider.get());
  }

  public static DownloadProjectManager_Factory create(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider, Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    return new DownloadProjectManager_Factory(projectRepositoryProvider, cloudDataManagerProvider, missionRepositoryProvider, userDaoProvider, contextProvider);
  }

  public static DownloadProjectManager newInstance(ProjectRepository projectRepository,
      CloudDataManager cloudDataManager, MissionRepository missionRepository, UserDao userDao,
      Context context) {
    return new DownloadProjectManager(projectRepository, cloudDataManager, missionRepository, userDao, context);
  }
}
