/*
 * Builds KompetitorViewModel instances for Dagger from a stored InStoreRepository provider. The
 * provider is resolved only when get runs, and create offers a static route to the same
 * constructor.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KompetitorViewModel_Factory implements Factory<KompetitorViewModel> {
  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  public KompetitorViewModel_Factory(Provider<InStoreRepository> inStoreRepositoryProvider) {
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
  }

  @Override
  public KompetitorViewModel get() {
    // Asks the provider on every call and constructs a new view model, so repeated get calls
    // return distinct instances.
    return newInstance(inStoreRepositoryProvider.get());
  }

  public static KompetitorViewModel_Factory create(
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    return new KompetitorViewModel_Factory(inStoreRepositoryProvider);
  }

  public static KompetitorViewModel newInstance(InStoreRepository inStoreRepository) {
    return new KompetitorViewModel(inStoreRepository);
  }
}
