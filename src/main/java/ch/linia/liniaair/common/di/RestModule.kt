/*
 * Builds the app's network stack for dependency injection: one Moshi instance, three OkHttp
 * clients, the Retrofit instances and API interfaces built on them, and a Ktor-based point cloud
 * client. Each OkHttpClient and Retrofit binding carries one of the three qualifier annotations so
 * Dagger can tell the same-typed bindings apart, and each consumer picks its chain by asking for
 * the matching qualifier. A request passes through its client's interceptor chain, so timeouts and
 * interceptors set on a client apply to every service built from it. All bindings are singletons,
 * so the clients and their connection pools are shared.
 */
package ch.linia.liniaair.common.di

import ch.linia.liniaair.api.AirdataApiService
import ch.linia.liniaair.api.ApiService
import ch.linia.liniaair.api.ApiServiceMissionDownload
import ch.linia.liniaair.api.AuthorizationTokenInterceptor
import ch.linia.liniaair.api.ServerSettingInterceptor
import ch.linia.liniaair.azure.LINIAAuthentification
import ch.linia.power.publicrestapi.python.android.api.PointcloudQueryApi
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import javax.inject.Provider
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

@Module
object RestModule {
    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // One shared Moshi instance serves as the JSON converter for all three Retrofit instances.
        return Moshi.Builder().build()
    }

    @LiniaOkHttp
    @Provides
    @Singleton
    fun provideOkHttpClient(
        liniaAuthentificationProvider: Provider<LINIAAuthentification>,
    ): OkHttpClient {
        // Application interceptors run in the order added, so the logger sees the request after
        // the token and server-setting interceptors have run. The 15-second call timeout bounds
        // the whole call, including reading the body. Passing a Provider lets the interceptor
        // resolve the authentication object only when it calls get().
        return OkHttpClient.Builder()
            .addInterceptor(
                AuthorizationTokenInterceptor(liniaAuthentificationProvider)
            )
            .addInterceptor(ServerSettingInterceptor)
            .addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .callTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @LiniaOkHttpMissionDownload
    @Provides
    @Singleton
    fun provideOkHttpClientMissionDownload(
        liniaAuthentificationProvider: Provider<LINIAAuthentification>,
    ): OkHttpClient {
        // Uses the same token and server-setting interceptors as the main client, but has no
        // logging and no call timeout, so neither cuts a long mission download short.
        return OkHttpClient.Builder()
            .addInterceptor(
                AuthorizationTokenInterceptor(liniaAuthentificationProvider)
            )
            .addInterceptor(ServerSettingInterceptor)
            .readTimeout(0, TimeUnit.SECONDS) //Infinite read timeout
            .build()
    }

    @AirdataOkHttp
    @Provides
    @Singleton
    fun provideAirdataOkHttpClient(): OkHttpClient {
        // Has no authorization token interceptor, so this client adds no token to its requests;
        // server settings, logging and the 15-second limit match the main client.
        return OkHttpClient.Builder()
            .addInterceptor(ServerSettingInterceptor)
            .addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .callTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @LiniaOkHttp
    @Provides
    @Singleton
    fun provideRetrofit(
        @LiniaOkHttp okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Built on the main client, so every ApiService call gets its token, logging and 15-second
        // limit.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://app.example/")
            .client(okHttpClient)
            .build()
    }

    @LiniaOkHttpMissionDownload
    @Provides
    @Singleton
    fun provideRetrofitMissionDownload(
        @LiniaOkHttpMissionDownload okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Uses the same converter and base address as the main Retrofit. Only the client differs,
        // which gives ApiServiceMissionDownload the unlimited-read client.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://app.example/")
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(
        @LiniaOkHttp retrofit: Retrofit
    ): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideApiServiceMissionDownload(
        @LiniaOkHttpMissionDownload retrofit: Retrofit
    ): ApiServiceMissionDownload = retrofit.create(ApiServiceMissionDownload::class.java)

    /**
     * Wraps the main OkHttp client as a preconfigured Ktor engine, so point cloud queries pass
     * through the same interceptors and timeout as ApiService; the lambda adds a default header to
     * every request.
     */
    @Provides
    @Singleton
    fun provideLiniaPowerPointCloudQueryApiApi(
        @LiniaOkHttp okHttpClient: OkHttpClient
    ): PointcloudQueryApi = PointcloudQueryApi(
        "https://app.example/api/lidarproxy/v1/",
        OkHttp.create { preconfigured = okHttpClient },
        { config ->
            config.defaultRequest {
                header("ACCESS_TOKEN_PLACEHOLDER", "")
            }
        }
    )

    /**
     * Without these qualifiers, Dagger would find several bindings of OkHttpClient or Retrofit and
     * reject the graph as duplicates.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LiniaOkHttp

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LiniaOkHttpMissionDownload

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AirdataOkHttp

    @AirdataOkHttp
    @Provides
    @Singleton
    fun provideRetrofitAirdata(
        @AirdataOkHttp okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit {
        // Unlike the two Linia Retrofit instances, this one takes its base address from
        // AirdataApiService.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(AirdataApiService.airdataBaseUrl())
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiServiceAirdata(
        @AirdataOkHttp retrofit: Retrofit
    ): AirdataApiService = retrofit.create(AirdataApiService::class.java)
}
