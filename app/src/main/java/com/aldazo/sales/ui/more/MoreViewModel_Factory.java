package com.aldazo.sales.ui.more;

import com.aldazo.sales.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public MoreViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MoreViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new MoreViewModel_Factory(authRepositoryProvider);
  }

  public static MoreViewModel newInstance(AuthRepository authRepository) {
    return new MoreViewModel(authRepository);
  }
}
