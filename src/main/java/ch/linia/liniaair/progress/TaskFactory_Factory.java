/*
 * Builds TaskFactory objects from a project download manager, a drone media manager, an androidx
 * WorkManager and a coroutine dispatcher. One provider is kept per dependency. The get method asks
 * each in turn and hands the four values to newInstance, which calls the TaskFactory constructor
 * in that argument order. The resulting type matches the one ProgressViewModel_Factory requests
 * through its taskFactoryProvider.
 */
package ch.linia.liniaair.progress;

import androidx.work.WorkManager;

import ch.linia.liniaair.data.DownloadProjectManager;
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TaskFactory_Factory implements Factory<TaskFactory> {
  private final Provider<DownloadProjectManager> downloadProjectManagerProvider;

  private final Provider<DroneMediaManager> droneMediaManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * The type alone does not distinguish dispatchers, so TaskFactory gets whatever dispatcher the
   * provider given to create supplies.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private TaskFactory_Factory(Provider<DownloadProjectManager> downloadProjectManagerProvider,
      Provider<DroneMediaManager> droneMediaManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.downloadProjectManagerProvider = downloadProjectManagerProvider;
    this.droneMediaManagerProvider = droneMediaManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public TaskFactory get() {
    // Every call builds a new TaskFactory.
    return newInstance(downloadProjectManagerProvider.get(), droneMediaManagerProvider.get(), workManagerProvider.get(), mainDispatcherProvider.get());
  }

  public static TaskFactory_Factory create(
      Provider<DownloadProjectManager> downloadProjectManagerProvider,
      Provider<DroneMediaManager> droneMediaManagerProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new TaskFactory_Factory(downloadProjectManagerProvider, droneMediaManagerProvider, workManagerProvider, mainDispatcherProvider);
  }

  /**
   * Lets a caller build a TaskFactory directly from existing objects, bypassing the providers.
   */
  public static TaskFactory newInstance(DownloadProjectManager downloadProjectManager,
      DroneMediaManager droneMediaManager, WorkManager workManager,
      CoroutineDispatcher mainDispatcher) {
    return new TaskFactory(downloadProjectManager, droneMediaManager, workManager, mainDispatcher);
  }
}
