/*
 * Creates the PointcloudQueryApi client directly from the OkHttpClient passed in, via RestModule,
 * with no Retrofit involved here; a null result throws NullPointerException.
 */
package ch.linia.liniaair.common.di;

import ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideLiniaPowerPointCloudQueryApiApiFactory {
  public static PointcloudQueryApi provideLiniaPowerPointCloudQueryApiApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(RestModule.INSTANCE.provideLiniaPowerPointCloudQueryApiApi(okHttpClient));
  }
}
