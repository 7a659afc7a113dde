/*
 * Creates the AirdataApiService from the Retrofit passed in, via RestModule; a null result throws
 * NullPointerException instead.
 */
package ch.linia.liniaair.common.di;

import ch.linia.liniaair.api.AirdataApiService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class RestModule_ProvideApiServiceAirdataFactory {
  public static AirdataApiService provideApiServiceAirdata(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideApiServiceAirdata(retrofit));
  }
}
