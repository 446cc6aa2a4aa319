package com.aldazo.sales.di

import javax.inject.Qualifier

/**
 * Marks the OkHttpClient + Retrofit instances used for the token refresh API.
 *
 * These clients are built WITHOUT the SessionAuthenticator so that a 401 response
 * to the refresh call itself cannot trigger another refresh attempt (infinite loop).
 * They also leave out AuthInterceptor.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BareClient
