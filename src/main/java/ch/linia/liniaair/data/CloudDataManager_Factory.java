/*
 * Builds CloudDataManager objects for Dagger from five dependencies: the main API service, the
 * mission download API service, the Airdata API service, the application Context and the
 * uploaded-media DAO. The factory holds one provider per dependency. get() resolves all five in
 * that order and passes them to newInstance, which calls the CloudDataManager constructor.
 * newInstance can also be called directly with ready-made values.
 */
package ch.linia.liniaair.data;

import android.content.Context;

import ch.linia.liniaair.api.AirdataApiService;
import ch.linia.liniaair.api.ApiService;
import ch.linia.liniaair.api.ApiServiceMissionDownload;
import ch.linia.liniaair.database.UploadedMediaDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CloudDataManager_Factory implements Factory<CloudDataManager> {
  /**
   * Providers are kept unresolved so no dependency is created until get() runs.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiServiceMissionDownload> apiServiceMissionDownloadProvider;

  private final Provider<AirdataApiService> airdataApiServiceProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<UploadedMediaDao> uploadedMediaDaoProvider;

  private CloudDataManager_Factory(Provider<ApiService> apiServiceProvider,
      Provider<ApiServiceMissionDownload> apiServiceMissionDownloadProvider,
      Provider<AirdataApiService> airdataApiServiceProvider,
      Provider<Context> applicationContextProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiServiceMissionDownloadProvider = apiServiceMissionDownloadProvider;
    this.airdataApiServiceProvider = airdataApiServiceProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.uploadedMediaDaoProvider = uploadedMediaDaoProvider;
  }

  @Override
  public CloudDataManager get() {
    // This factory caches nothing; every call resolves all five providers and constructs a new
    // CloudDataManager.
    return newInstance(apiServiceProvider.get(), apiServiceMissionDownloadProvider.get(), airdataApiServiceProvider.get(), applicationContextProvider.get(), uploadedMediaDaoProvider.get());
  }

  public static CloudDataManager_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<ApiServiceMissionDownload> apiServiceMissionDownloadProvider,
      Provider<AirdataApiService> airdataApiServiceProvider,
      Provider<Context> applicationContextProvider,
      Provider<UploadedMediaDao> uploadedMediaDaoProvider) {
    return new CloudDataManager_Factory(apiServiceProvider, apiServiceMissionDownloadProvider, airdataApiServiceProvider, applicationContextProvider, uploadedMediaDaoProvider);
  }

  public static CloudDataManager newInstance(ApiService apiService,
      ApiServiceMissionDownload apiServiceMissionDownload, AirdataApiService airdataApiService,
      Context applicationContext, UploadedMediaDao uploadedMediaDao) {
    return new CloudDataManager(apiService, apiServiceMissionDownload, airdataApiService, applicationContext, uploadedMediaDao);
  }
}
