/*
 * Builds the app's singleton networking graph for Hilt: a token store, two OkHttp clients, a
 * Retrofit over each, and the API interfaces created from them. Ordinary API calls pass through
 * the build, auth, subscription and update interceptors, with the session authenticator on the
 * main client. Refresh calls use the bare pair, which keeps only the build and update
 * interceptors. Both Retrofits read the base URL once, when each singleton is first built, so the
 * system property must be set before first injection.
 */
package com.aldazo.sales.di

import android.content.Context

import com.aldazo.sales.data.api.ApiService
import com.aldazo.sales.data.api.AppBuildInterceptor
import com.aldazo.sales.data.api.AuthInterceptor
import com.aldazo.sales.data.api.RefreshApi
import com.aldazo.sales.data.api.SessionAuthenticator
import com.aldazo.sales.data.api.SubscriptionInterceptor
import com.aldazo.sales.data.api.UpdateInterceptor
import com.aldazo.sales.data.local.TokenManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /** The system property orion.api.base (e.g. http://127.0.0.1:PORT/api/v1/) points both Retrofits (and ChatSocketClient) at another server. */
    private val baseUrl get() = System.getProperty("orion.api.base") ?: "https://api.sales.example/api/v1/"

    /**
     * Built from the application context, so the one shared instance is not tied to any activity's
     * lifetime.
     */
    @Provides @Singleton
    fun provideTokenManager(@ApplicationContext context: Context): TokenManager =
        TokenManager(context)

    // Main client: auth interceptor + session authenticator.
    @Provides @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        sessionAuthenticator: SessionAuthenticator,
    ): OkHttpClient {
        // HTTP logging is off; the Authorization and Cookie headers are
        // redacted as well.
        val logging = HttpLoggingInterceptor().apply {
            // At level NONE the interceptor writes nothing, so the redactions below only matter if
            // the level is raised.
            level = HttpLoggingInterceptor.Level.NONE
            redactHeader("Authorization")
            redactHeader("Cookie")
        }

        // Application interceptors run in the order added, so logging, placed last, would see the
        // headers the earlier ones set. The authenticator is consulted only on 401 responses.
        return OkHttpClient.Builder()
            .addInterceptor(AppBuildInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(SubscriptionInterceptor)
            .addInterceptor(UpdateInterceptor)
            .addInterceptor(logging)
            .authenticator(sessionAuthenticator)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Bare client — no auth interceptor and NO authenticator.
    // Backs the bare Retrofit used by RefreshApi, so the authenticator
    // never handles the refresh call itself.
    @Provides @Singleton @BareClient
    fun provideBareOkHttpClient(): OkHttpClient {
        // HTTP logging is off; the Authorization and Cookie headers are
        // redacted as well.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
            redactHeader("Authorization")
            redactHeader("Cookie")
        }

        // With no authenticator, a 401 from the refresh endpoint goes back to the caller unchanged
        // instead of starting another refresh.
        return OkHttpClient.Builder()
            .addInterceptor(AppBuildInterceptor)
            .addInterceptor(UpdateInterceptor)
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The qualifier keeps this Retrofit apart from the unqualified one below; two unqualified
     * Retrofit bindings would be a duplicate binding.
     */
    @Provides @Singleton @BareClient
    fun provideBareRetrofit(@BareClient okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Created from the bare Retrofit, so refresh requests go through neither AuthInterceptor nor
     * SessionAuthenticator.
     */
    @Provides @Singleton
    fun provideRefreshApi(@BareClient retrofit: Retrofit): RefreshApi =
        retrofit.create(RefreshApi::class.java)

    /**
     * The unqualified Retrofit receives the unqualified main client, with all the interceptors and
     * the authenticator.
     */
    @Provides @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)
}
