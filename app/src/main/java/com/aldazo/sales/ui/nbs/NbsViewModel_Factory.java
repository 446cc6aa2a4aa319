/*
 * Builds NbsViewModel instances for Dagger. The factory keeps one Provider for each constructor
 * dependency. Each get() pulls a value from both providers and hands them to newInstance, which
 * calls the constructor directly.
 */
package com.aldazo.sales.ui.nbs;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.VisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NbsViewModel_Factory implements Factory<NbsViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public NbsViewModel_Factory(Provider<VisitRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public NbsViewModel get() {
    // Each provider is called once per get(), so whether two view models share a repository or
    // token manager depends on how those providers are scoped.
    return newInstance(repositoryProvider.get(), tokenManagerProvider.get());
  }

  public static NbsViewModel_Factory create(Provider<VisitRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new NbsViewModel_Factory(repositoryProvider, tokenManagerProvider);
  }

  public static NbsViewModel newInstance(VisitRepository repository, TokenManager tokenManager) {
    return new NbsViewModel(repository, tokenManager);
  }
}
