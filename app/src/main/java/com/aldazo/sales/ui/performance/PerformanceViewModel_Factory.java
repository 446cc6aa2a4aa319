/*
 * Builds PerformanceViewModel instances for Dagger. The constructor keeps three providers, and
 * get() takes one value from each and hands them to newInstance, which calls the view model
 * constructor. The static create() wraps a set of providers in a new factory. Callers that already
 * hold a VisitRepository, TokenManager and SettingsRepository can call newInstance directly and
 * skip the providers.
 */
package com.aldazo.sales.ui.performance;

import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.repository.SettingsRepository;
import com.aldazo.sales.data.repository.VisitRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformanceViewModel_Factory implements Factory<PerformanceViewModel> {
  private final Provider<VisitRepository> repositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public PerformanceViewModel_Factory(Provider<VisitRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public PerformanceViewModel get() {
    // Each call asks all three providers in constructor-argument order and builds a new view
    // model, because this factory caches nothing between calls.
    return newInstance(repositoryProvider.get(), tokenManagerProvider.get(), settingsRepositoryProvider.get());
  }

  public static PerformanceViewModel_Factory create(Provider<VisitRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PerformanceViewModel_Factory(repositoryProvider, tokenManagerProvider, settingsRepositoryProvider);
  }

  public static PerformanceViewModel newInstance(VisitRepository repository,
      TokenManager tokenManager, SettingsRepository settingsRepository) {
    return new PerformanceViewModel(repository, tokenManager, settingsRepository);
  }
}
