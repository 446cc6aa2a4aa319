/*
 * Produces a RefreshApi by handing an injected Retrofit instance to AppModule.provideRefreshApi,
 * resolving the Retrofit provider anew on each get() call.
 */
package com.aldazo.sales.di;

import com.aldazo.sales.data.api.RefreshApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRefreshApiFactory implements Factory<RefreshApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideRefreshApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshApi get() {
    // Which Retrofit arrives here is decided by the binding behind retrofitProvider; this factory
    // only forwards it.
    return provideRefreshApi(retrofitProvider.get());
  }

  public static AppModule_ProvideRefreshApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideRefreshApiFactory(retrofitProvider);
  }

  public static RefreshApi provideRefreshApi(Retrofit retrofit) {
    // A null API from the module raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRefreshApi(retrofit));
  }
}
