/*
 * Builds OrderEntryViewModel instances for Dagger from four repository providers. The factory
 * stores the providers, and each get() draws one value from every provider and passes them to
 * newInstance, which invokes the constructor.
 */
package com.aldazo.sales.ui.order;

import com.aldazo.sales.data.repository.InStoreRepository;
import com.aldazo.sales.data.repository.OrderRepository;
import com.aldazo.sales.data.repository.ProductRepository;
import com.aldazo.sales.data.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderEntryViewModel_Factory implements Factory<OrderEntryViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<InStoreRepository> inStoreRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public OrderEntryViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.inStoreRepositoryProvider = inStoreRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public OrderEntryViewModel get() {
    // Arguments go in constructor order: product, order, in-store, settings. The four types
    // differ, so a mismatch fails to compile instead of wiring the wrong repository. Each call to
    // get() asks every provider again.
    return newInstance(productRepositoryProvider.get(), orderRepositoryProvider.get(), inStoreRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling them, so no dependency is
   * resolved until get() runs.
   */
  public static OrderEntryViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<InStoreRepository> inStoreRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new OrderEntryViewModel_Factory(productRepositoryProvider, orderRepositoryProvider, inStoreRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Skips the providers, so callers that already hold the four repositories can build the view
   * model directly.
   */
  public static OrderEntryViewModel newInstance(ProductRepository productRepository,
      OrderRepository orderRepository, InStoreRepository inStoreRepository,
      SettingsRepository settingsRepository) {
    return new OrderEntryViewModel(productRepository, orderRepository, inStoreRepository, settingsRepository);
  }
}
