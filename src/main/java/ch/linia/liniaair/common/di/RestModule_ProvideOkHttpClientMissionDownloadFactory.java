/*
 * Builds the OkHttpClient for mission downloads in RestModule. Authentication arrives as a
 * provider, so it is obtained only when the module asks; null throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.azure.LINIAAuthentification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientMissionDownloadFactory {
  public static OkHttpClient provideOkHttpClientMissionDownload(Provider<LINIAAuthentification> liniaAuthentificationProvider) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideOkHttpClientMissionDownload(liniaAuthentificationProvider));
  }
}
