package com.aldazo.sales.ui.auth;

import com.aldazo.sales.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ForgotPasswordViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new ForgotPasswordViewModel_Factory(authRepositoryProvider);
  }

  public static ForgotPasswordViewModel newInstance(AuthRepository authRepository) {
    return new ForgotPasswordViewModel(authRepository);
  }
}
