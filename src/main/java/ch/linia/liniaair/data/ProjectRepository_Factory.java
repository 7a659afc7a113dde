/*
 * Produces ProjectRepository objects for Dagger from a CloudDataManager and a MissionRepository.
 * get() resolves both providers and hands them to newInstance, which calls the constructor and can
 * also be used directly with existing instances.
 */
package ch.linia.liniaair.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProjectRepository_Factory implements Factory<ProjectRepository> {
  private final Provider<CloudDataManager> cloudDataManagerProvider;

  private final Provider<MissionRepository> missionRepositoryProvider;

  private ProjectRepository_Factory(Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    this.cloudDataManagerProvider = cloudDataManagerProvider;
    this.missionRepositoryProvider = missionRepositoryProvider;
  }

  @Override
  public ProjectRepository get() {
    // The CloudDataManager is resolved before the MissionRepository, and each call yields a new
    // ProjectRepository.
    return newInstance(cloudDataManagerProvider.get(), missionRepositoryProvider.get());
  }

  public static ProjectRepository_Factory create(
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<MissionRepository> missionRepositoryProvider) {
    return new ProjectRepository_Factory(cloudDataManagerProvider, missionRepositoryProvider);
  }

  public static ProjectRepository newInstance(CloudDataManager cloudDataManager,
      MissionRepository missionRepository) {
    return new ProjectRepository(cloudDataManager, missionRepository);
  }
}
