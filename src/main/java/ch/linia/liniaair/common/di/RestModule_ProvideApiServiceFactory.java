/*
 * Creates the ApiService from the given Retrofit via RestModule; a null result throws
 * NullPointerException.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.api.ApiService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RestModule_ProvideApiServiceFactory {
  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideApiService(retrofit));
  }
}
