/*
 * Builds UploadWorker objects from a Context and WorkerParameters given per call, plus three
 * injected dependencies: CloudDataManager, UploadedMediaDao and UserDao. Unlike the notification
 * worker's factory, it takes no WorkManager. The private constructor leaves create() as the only
 * way to obtain the factory.
 */
package ch.linia.liniaair.upload;

import android.content.Context;

import androidx.work.WorkerParameters;

import ch.linia.liniaair.data.CloudDataManager;
import ch.linia.liniaair.database.UploadedMediaDao;
import ch.linia.liniaair.database.UserDao;

import dagger.internal.Provider;

public final class UploadWorker_Factory {
  private final Provider<CloudDataManager> cloudDataManagerProvider;

  private final Provider<UploadedMediaDao> uploadedMediaDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private UploadWorker_Factory(Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider, Provider<UserDao> userDaoProvider) {
    this.cloudDataManagerProvider = cloudDataManagerProvider;
    this.uploadedMediaDaoProvider = uploadedMediaDaoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  /**
   * Resolves the three providers afresh on every call. It forwards the runtime Context and
   * parameters first and the injected values after, in constructor order.
   */
  public UploadWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, cloudDataManagerProvider.get(), uploadedMediaDaoProvider.get(), userDaoProvider.get());
  }

  public static UploadWorker_Factory create(Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider, Provider<UserDao> userDaoProvider) {
    return new UploadWorker_Factory(cloudDataManagerProvider, uploadedMediaDaoProvider, userDaoProvider);
  }

  /**
   * Builds a worker directly from explicit dependencies, bypassing the providers.
   */
  public static UploadWorker newInstance(Context appContext, WorkerParameters params,
      CloudDataManager cloudDataManager, UploadedMediaDao uploadedMediaDao, UserDao userDao) {
    return new UploadWorker(appContext, params, cloudDataManager, uploadedMediaDao, userDao);
  }
}
