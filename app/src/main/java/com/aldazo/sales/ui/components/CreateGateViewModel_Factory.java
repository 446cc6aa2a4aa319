/*
 * Builds CreateGateViewModel instances for Dagger. The constructor stores a TokenManager provider,
 * and each get() call takes a value from that provider and hands it to newInstance, which calls
 * the view-model constructor.
 */
package com.aldazo.sales.ui.components;

import com.aldazo.sales.data.local.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGateViewModel_Factory implements Factory<CreateGateViewModel> {
  private final Provider<TokenManager> tokenManagerProvider;

  public CreateGateViewModel_Factory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public CreateGateViewModel get() {
    // The provider is queried on every call, so each get() returns a newly constructed view model.
    return newInstance(tokenManagerProvider.get());
  }

  public static CreateGateViewModel_Factory create(Provider<TokenManager> tokenManagerProvider) {
    return new CreateGateViewModel_Factory(tokenManagerProvider);
  }

  public static CreateGateViewModel newInstance(TokenManager tokenManager) {
    return new CreateGateViewModel(tokenManager);
  }
}
