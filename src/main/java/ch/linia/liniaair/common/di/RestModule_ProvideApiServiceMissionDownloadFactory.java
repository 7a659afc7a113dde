/*
 * Creates ApiServiceMissionDownload from the given Retrofit via RestModule; a null result throws
 * NullPointerException instead of being injected.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.api.ApiServiceMissionDownload;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RestModule_ProvideApiServiceMissionDownloadFactory {
  public static ApiServiceMissionDownload provideApiServiceMissionDownload(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideApiServiceMissionDownload(retrofit));
  }
}
