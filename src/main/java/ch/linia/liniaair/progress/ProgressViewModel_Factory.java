/*
 * Builds ProgressViewModel objects from a saved state handle, a TaskFactory and a coroutine
 * dispatcher. Each get call asks the three providers for values and passes them, in constructor
 * order, to newInstance.
 */
package ch.linia.liniaair.progress;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProgressViewModel_Factory implements Factory<ProgressViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  /**
   * The field is typed only as CoroutineDispatcher, so the dispatcher that arrives is whatever the
   * provider handed to create supplies.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private ProgressViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TaskFactory> taskFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProgressViewModel get() {
    // A new view model is built on every call.
    return newInstance(savedStateHandleProvider.get(), taskFactoryProvider.get(), ioDispatcherProvider.get());
  }

  public static ProgressViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TaskFactory> taskFactoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProgressViewModel_Factory(savedStateHandleProvider, taskFactoryProvider, ioDispatcherProvider);
  }

  /**
   * Builds the view model from ready values without consulting any provider.
   */
  public static ProgressViewModel newInstance(SavedStateHandle savedStateHandle,
      TaskFactory taskFactory, CoroutineDispatcher ioDispatcher) {
    return new ProgressViewModel(savedStateHandle, taskFactory, ioDispatcher);
  }
}
