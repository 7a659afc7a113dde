/*
 * Creates LogUploader objects from a Context provider and a WorkManager provider. get() resolves
 * both on each call, context first, and passes them to newInstance, so every call yields a new
 * LogUploader. Whether the context and WorkManager are shared depends on those providers. The
 * private constructor makes create() the entry point.
 */
package ch.linia.liniaair.upload;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogUploader_Factory implements Factory<LogUploader> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  private LogUploader_Factory(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public LogUploader get() {
    return newInstance(contextProvider.get(), workManagerProvider.get());
  }

  public static LogUploader_Factory create(Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider) {
    return new LogUploader_Factory(contextProvider, workManagerProvider);
  }

  public static LogUploader newInstance(Context context, WorkManager workManager) {
    return new LogUploader(context, workManager);
  }
}
