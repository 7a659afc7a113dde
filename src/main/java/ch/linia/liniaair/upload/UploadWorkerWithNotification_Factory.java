/*
 * Creates UploadWorkerWithNotification objects by combining two values supplied per call, an
 * application Context and WorkerParameters, with four injected dependencies: CloudDataManager,
 * UploadedMediaDao, UserDao and WorkManager. It does not implement Factory because get() needs
 * those runtime arguments; the assisted-factory implementation calls get() once per worker it
 * creates.
 */
package ch.linia.liniaair.upload;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ch.linia.liniaair.data.CloudDataManager;
import ch.linia.liniaair.database.UploadedMediaDao;
import ch.linia.liniaair.database.UserDao;

import dagger.internal.Provider;

public final class UploadWorkerWithNotification_Factory {
  private final Provider<CloudDataManager> cloudDataManagerProvider;

  private final Provider<UploadedMediaDao> uploadedMediaDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<WorkManager> workManagerProvider;

  private UploadWorkerWithNotification_Factory(Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<WorkManager> workManagerProvider) {
    this.cloudDataManagerProvider = cloudDataManagerProvider;
    this.uploadedMediaDaoProvider = uploadedMediaDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.workManagerProvider = workManagerProvider;
  }

  /**
   * appContext and params are passed through untouched and come first. The four provider values
   * follow in field order, each resolved anew on this call.
   */
  public UploadWorkerWithNotification get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, cloudDataManagerProvider.get(), uploadedMediaDaoProvider.get(), userDaoProvider.get(), workManagerProvider.get());
  }

  public static UploadWorkerWithNotification_Factory create(
      Provider<CloudDataManager> cloudDataManagerProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<WorkManager> workManagerProvider) {
    return new UploadWorkerWithNotification_Factory(cloudDataManagerProvider, uploadedMediaDaoProvider, userDaoProvider, workManagerProvider);
  }

  /**
   * Builds a worker directly from explicit dependencies without providers; the argument order must
   * match the UploadWorkerWithNotification constructor.
   */
  public static UploadWorkerWithNotification newInstance(Context appContext,
      WorkerParameters params, CloudDataManager cloudDataManager, UploadedMediaDao uploadedMediaDao,
      UserDao userDao, WorkManager workManager) {
    return new UploadWorkerWithNotification(appContext, params, cloudDataManager, uploadedMediaDao, userDao, workManager);
  }
}
