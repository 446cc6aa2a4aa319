/*
 * Builds CheckStockViewModel instances for Dagger from two providers, one for ProductRepository
 * and one for InStoreRepository. The providers are stored at construction and resolved only inside
 * get, and create is a static route to the same constructor.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckStockViewModel_Factory implements Factory<CheckStockViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  public CheckStockViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
  }

  @Override
  public CheckStockViewModel get() {
    // Java evaluates arguments left to right, so the product repository is obtained before the
    // in-store one. Each call builds a new view model.
    return newInstance(productRepositoryProvider.get(), inStoreRepositoryProvider.get());
  }

  public static CheckStockViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    return new CheckStockViewModel_Factory(productRepositoryProvider, inStoreRepositoryProvider);
  }

  /**
   * Skips the providers so callers can pass ready repositories directly, in the same order as the
   * view model constructor.
   */
  public static CheckStockViewModel newInstance(ProductRepository productRepository,
      InStoreRepository inStoreRepository) {
    return new CheckStockViewModel(productRepository, inStoreRepository);
  }
}
