/*
 * Builds a Retrofit from the given OkHttpClient and Moshi via RestModule; a null result throws
 * NullPointerException.
 */
package ch.linia.liniaair.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitFactory {
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideRetrofit(okHttpClient, moshi));
  }
}
