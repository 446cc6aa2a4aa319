/*
 * Builds SpgLeadViewModel for Dagger from an InStoreRepository provider. Each get() asks the
 * provider for a repository and passes it to newInstance, which calls the constructor. create()
 * wraps a provider, and newInstance can be called directly with a repository.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpgLeadViewModel_Factory implements Factory<SpgLeadViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  public SpgLeadViewModel_Factory(Provider<InStoreRepository> inStoreRepositoryProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
  }

  @Override
  public SpgLeadViewModel get() {
    // Every call constructs a fresh view model; whether the repository is shared depends on how
    // the provider is scoped.
    return newInstance(inStoreRepositoryProvider.get());
  }

  public static SpgLeadViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    return new SpgLeadViewModel_Factory(inStoreRepositoryProvider);
  }

  public static SpgLeadViewModel newInstance(InStoreRepository inStoreRepository) {
    return new SpgLeadViewModel(inStoreRepository);
  }
}
