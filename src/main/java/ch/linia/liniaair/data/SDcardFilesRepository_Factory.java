/*
 * Produces SDcardFilesRepository objects for Dagger from a Context and an UpDownFilesRepository.
 * get() resolves the Context first, then the UpDownFilesRepository, which is itself built from a
 * Context and an UploadedMediaDao. It then passes both to newInstance, which calls the
 * constructor.
 */
package ch.linia.liniaair.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SDcardFilesRepository_Factory implements Factory<SDcardFilesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UpDownFilesRepository> upDownFilesRepositoryProvider;

  private SDcardFilesRepository_Factory(Provider<Context> contextProvider,
      Provider<UpDownFilesRepository> upDownFilesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.upDownFilesRepositoryProvider = upDownFilesRepositoryProvider;
  }

  @Override
  public SDcardFilesRepository get() {
    // No instance is kept; each call constructs a new SDcardFilesRepository from whatever the
    // providers return at that moment.
    return newInstance(contextProvider.get(), upDownFilesRepositoryProvider.get());
  }

  public static SDcardFilesRepository_Factory create(Provider<Context> contextProvider,
      Provider<UpDownFilesRepository> upDownFilesRepositoryProvider) {
    return new SDcardFilesRepository_Factory(contextProvider, upDownFilesRepositoryProvider);
  }

  public static SDcardFilesRepository newInstance(Context context,
      UpDownFilesRepository upDownFilesRepository) {
    return new SDcardFilesRepository(context, upDownFilesRepository);
  }
}
