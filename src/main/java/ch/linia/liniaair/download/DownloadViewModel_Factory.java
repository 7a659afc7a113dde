/*
 * Builds DownloadViewModel instances for Dagger from providers of a project repository, a
 * coroutine dispatcher and a context. create only stores the providers, so nothing is resolved
 * until get runs; get then pulls one value from each provider and passes them to newInstance,
 * which calls the constructor.
 */
package ch.linia.liniaair.download;

import android.content.Context;

import ch.linia.liniaair.data.ProjectRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Context> applicationContextProvider;

  private DownloadViewModel_Factory(Provider<ProjectRepository> projectRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  // Queries every provider on each call, so each call yields a new view model; whether the
  // dependencies themselves are shared depends on how their providers are scoped.
  @Override
  public DownloadViewModel get() {
    return newInstance(projectRepositoryProvider.get(), ioDispatcherProvider.get(), applicationContextProvider.get());
  }

  public static DownloadViewModel_Factory create(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    return new DownloadViewModel_Factory(projectRepositoryProvider, ioDispatcherProvider, applicationContextProvider);
  }

  // Static, so the constructor can be reached with values already in hand, without any providers.
  public static DownloadViewModel newInstance(ProjectRepository projectRepository,
      CoroutineDispatcher ioDispatcher, Context applicationContext) {
    return new DownloadViewModel(projectRepository, ioDispatcher, applicationContext);
  }
}
