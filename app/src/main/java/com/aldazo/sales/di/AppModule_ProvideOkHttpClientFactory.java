/*
 * Supplies the main OkHttpClient by passing an AuthInterceptor and a SessionAuthenticator to
 * AppModule.provideOkHttpClient. The factory stores only the two providers. get() resolves both on
 * every call, interceptor first, then authenticator, and returns whatever the module builds. It
 * fails with NullPointerException if the module returns null.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.api.AuthInterceptor;
import com.aldazo.sales.data.api.SessionAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked on every get() call; whether that yields fresh or shared objects
    // depends on how those bindings are scoped, not on this class.
    return provideOkHttpClient(authInterceptorProvider.get(), sessionAuthenticatorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(authInterceptorProvider, sessionAuthenticatorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      SessionAuthenticator sessionAuthenticator) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(authInterceptor, sessionAuthenticator));
  }
}
