/*
 * Builds ProfileViewModel instances for Dagger. Each get() call takes an AuthRepository from the
 * stored provider and passes it to newInstance, which constructs a new view model. create() wraps
 * a provider, and newInstance lets a caller that already holds a repository skip the provider.
 */
package com.aldazo.sales.ui.profile;

import com.aldazo.sales.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider);
  }

  public static ProfileViewModel newInstance(AuthRepository authRepository) {
    return new ProfileViewModel(authRepository);
  }
}
