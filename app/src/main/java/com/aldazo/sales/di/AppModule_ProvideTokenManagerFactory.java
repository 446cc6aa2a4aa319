/*
 * Supplies the TokenManager to the dependency graph: create stores the Context provider, and get()
 * resolves the Context when called and passes it to the module's provideTokenManager. Nothing is
 * cached here, so each get() asks the module again.
 */
package com.aldazo.sales.di;

import android.content.Context;

import com.aldazo.sales.data.local.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the TokenManager built from the application context.
 */
public final class AppModule_ProvideTokenManagerFactory implements Factory<TokenManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideTokenManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenManager get() {
    return provideTokenManager(contextProvider.get());
  }

  public static AppModule_ProvideTokenManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideTokenManagerFactory(contextProvider);
  }

  public static TokenManager provideTokenManager(Context context) {
    // A null from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTokenManager(context));
  }
}
