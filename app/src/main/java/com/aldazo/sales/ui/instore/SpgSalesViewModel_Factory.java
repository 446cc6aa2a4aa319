/*
 * Builds SpgSalesViewModel for Dagger from two repository providers, one for products and one for
 * in-store data. Each get() pulls a value from both providers and passes them to newInstance,
 * which calls the constructor. create() wraps the providers, and newInstance can be called
 * directly with repositories.
 */
package com.aldazo.sales.ui.instore;

import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpgSalesViewModel_Factory implements Factory<SpgSalesViewModel> {
  /**
   * Holds the provider that supplies products; it is read on every get(), not once at
   * construction.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  public SpgSalesViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
  }

  @Override
  public SpgSalesViewModel get() {
    // Arguments must keep the constructor's order, products first and in-store second. The two
    // parameter types differ, so swapping them fails to compile rather than passing the wrong
    // repository.
    return newInstance(productRepositoryProvider.get(), inStoreRepositoryProvider.get());
  }

  public static SpgSalesViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider) {
    return new SpgSalesViewModel_Factory(productRepositoryProvider, inStoreRepositoryProvider);
  }

  public static SpgSalesViewModel newInstance(ProductRepository productRepository,
      InStoreRepository inStoreRepository) {
    // Each call makes a new view model; any sharing of repositories comes from the providers'
    // scopes.
    return new SpgSalesViewModel(productRepository, inStoreRepository);
  }
}
