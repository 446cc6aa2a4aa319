package com.aldazo.sales.ui.profile;

import com.aldazo.sales.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ChangePasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new ChangePasswordViewModel_Factory(authRepositoryProvider);
  }

  public static ChangePasswordViewModel newInstance(AuthRepository authRepository) {
    return new ChangePasswordViewModel(authRepository);
  }
}
