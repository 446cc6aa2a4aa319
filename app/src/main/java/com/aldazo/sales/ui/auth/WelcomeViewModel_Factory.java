/*
 * Creates WelcomeViewModel instances for Dagger: get resolves the stored AuthRepository provider
 * and passes the result to newInstance, which only calls the constructor.
 */
package com.aldazo.sales.ui.auth;

import com.aldazo.sales.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public WelcomeViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // The repository is fetched per call rather than cached in the factory, and every call yields
    // a new view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new WelcomeViewModel_Factory(authRepositoryProvider);
  }

  public static WelcomeViewModel newInstance(AuthRepository authRepository) {
    return new WelcomeViewModel(authRepository);
  }
}
