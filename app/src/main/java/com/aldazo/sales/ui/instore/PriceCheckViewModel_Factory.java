/*
 * Builds PriceCheckViewModel instances for Dagger from a stored InStoreRepository provider.
 * Nothing is resolved at construction, and create is a static route to the same constructor.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PriceCheckViewModel_Factory implements Factory<PriceCheckViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  public PriceCheckViewModel_Factory(Provider<InStoreRepository> inStoreRepositoryProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
  }

  @Override
  public PriceCheckViewModel get() {
    // Each call resolves the provider afresh and constructs a new view model. A failure inside the
    // provider surfaces here rather than when the factory is created.
    return newInstance(inStoreRepositoryProvider.get());
  }

  public static PriceCheckViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    return new PriceCheckViewModel_Factory(inStoreRepositoryProvider);
  }

  public static PriceCheckViewModel newInstance(InStoreRepository inStoreRepository) {
    return new PriceCheckViewModel(inStoreRepository);
  }
}
