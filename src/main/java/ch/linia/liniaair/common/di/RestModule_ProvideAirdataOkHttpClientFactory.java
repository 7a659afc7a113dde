/*
 * Returns RestModule's OkHttpClient for Airdata calls; a null result throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideAirdataOkHttpClientFactory {
  public static OkHttpClient provideAirdataOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideAirdataOkHttpClient());
  }
}
