/*
 * Turns an injected OkHttpClient into the plain Retrofit instance that AppModule builds. get()
 * resolves the client provider on each call and hands the client to provideBareRetrofit, which
 * rejects a null result from the module with NullPointerException.
 */
package com.aldazo.sales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideBareRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideBareRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched here rather than in the constructor, so building this factory never
    // triggers client construction.
    return provideBareRetrofit(okHttpClientProvider.get());
  }

  public static AppModule_ProvideBareRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideBareRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideBareRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBareRetrofit(okHttpClient));
  }
}
