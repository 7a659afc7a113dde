/*
 * Builds UploadViewModel instances from seven providers: the drone media manager, two file
 * repositories, WorkManager, two coroutine dispatchers and a Context. create() stores the
 * providers. get() resolves all seven in constructor-parameter order on every call, and
 * newInstance passes the values straight to the UploadViewModel constructor. No instance is
 * cached, so each get() yields a new view model.
 */
package ch.linia.liniaair.upload;

import android.content.Context;

import androidx.work.WorkManager;

import ch.linia.liniaair.data.SDcardFilesRepository;
import ch.linia.liniaair.data.UpDownFilesRepository;
import ch.linia.liniaair.drone.mediaManager.DroneMediaManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<DroneMediaManager> droneMediaManagerProvider;

  private final Provider<SDcardFilesRepository> sDcardFilesRepositoryProvider;

  private final Provider<UpDownFilesRepository> upDownFilesRepositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * This provider and defaultDispatcherProvider share the type CoroutineDispatcher, so only their
   * position keeps them apart. Swapping them in create() or in get() would still compile and give
   * the view model the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * The factory accepts whatever Context this provider returns and passes it on unchanged as the
   * last constructor argument.
   */
  private final Provider<Context> applicationContextProvider;

  private UploadViewModel_Factory(Provider<DroneMediaManager> droneMediaManagerProvider,
      Provider<SDcardFilesRepository> sDcardFilesRepositoryProvider,
      Provider<UpDownFilesRepository> upDownFilesRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    this.droneMediaManagerProvider = droneMediaManagerProvider;
    this.sDcardFilesRepositoryProvider = sDcardFilesRepositoryProvider;
    this.upDownFilesRepositoryProvider = upDownFilesRepositoryProvider;
    this.workManagerProvider = workManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public UploadViewModel get() {
    // Each provider is queried once per call. The io dispatcher must go fifth and the default
    // dispatcher sixth to match newInstance, since the compiler cannot tell them apart.
    return newInstance(droneMediaManagerProvider.get(), sDcardFilesRepositoryProvider.get(), upDownFilesRepositoryProvider.get(), workManagerProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get(), applicationContextProvider.get());
  }

  public static UploadViewModel_Factory create(
      Provider<DroneMediaManager> droneMediaManagerProvider,
      Provider<SDcardFilesRepository> sDcardFilesRepositoryProvider,
      Provider<UpDownFilesRepository> upDownFilesRepositoryProvider,
      Provider<WorkManager> workManagerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    return new UploadViewModel_Factory(droneMediaManagerProvider, sDcardFilesRepositoryProvider, upDownFilesRepositoryProvider, workManagerProvider, ioDispatcherProvider, defaultDispatcherProvider, applicationContextProvider);
  }

  public static UploadViewModel newInstance(DroneMediaManager droneMediaManager,
      SDcardFilesRepository sDcardFilesRepository,
      UpDownFilesRepository upDownFilesRepository, WorkManager workManager,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher,
      Context applicationContext) {
    return new UploadViewModel(droneMediaManager, sDcardFilesRepository, upDownFilesRepository, workManager, ioDispatcher, defaultDispatcher, applicationContext);
  }
}
