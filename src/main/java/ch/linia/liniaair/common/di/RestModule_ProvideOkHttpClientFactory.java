/*
 * Builds an OkHttpClient in RestModule. Authentication arrives as a provider, so it is obtained
 * only if the module asks for it; null throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.azure.LINIAAuthentification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory {
  public static OkHttpClient provideOkHttpClient(Provider<LINIAAuthentification> liniaAuthentificationProvider) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideOkHttpClient(liniaAuthentificationProvider));
  }
}
