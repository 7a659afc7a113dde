/*
 * Produces UpDownFilesRepository objects for Dagger from a Context and an UploadedMediaDao. get()
 * resolves both providers and passes them to newInstance, which calls the constructor. create is
 * the only entry point, because the factory's constructor is private. CloudDataManager's factory
 * takes the same DAO type.
 */
package ch.linia.liniaair.data;

import android.content.Context;

import ch.linia.liniaair.database.UploadedMediaDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpDownFilesRepository_Factory implements Factory<UpDownFilesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UploadedMediaDao> uploadedMediaDaoProvider;

  private UpDownFilesRepository_Factory(Provider<Context> contextProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider) {
    this.contextProvider = contextProvider;
    this.uploadedMediaDaoProvider = uploadedMediaDaoProvider;
  }

  @Override
  public UpDownFilesRepository get() {
    // Each call builds a new repository; the factory keeps no reference to it.
    return newInstance(contextProvider.get(), uploadedMediaDaoProvider.get());
  }

  public static UpDownFilesRepository_Factory create(Provider<Context> contextProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider) {
    return new UpDownFilesRepository_Factory(contextProvider, uploadedMediaDaoProvider);
  }

  public static UpDownFilesRepository newInstance(Context context,
      UploadedMediaDao uploadedMediaDao) {
    return new UpDownFilesRepository(context, uploadedMediaDao);
  }
}
