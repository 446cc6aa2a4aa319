/*
 * Builds ProductRepository from two providers for the dependency graph. create only stores them;
 * get() resolves the ApiService and then the ProductDao at call time and passes both to
 * newInstance, which can also be called directly with ready objects.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.db.ProductDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProductRepository (API plus the Room product cache).
 */
public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ProductDao> productDaoProvider;

  public ProductRepository_Factory(Provider<ApiService> apiServiceProvider, Provider<ProductDao> productDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.productDaoProvider = productDaoProvider;
  }

  @Override
  public ProductRepository get() {
    // Nothing is cached here, so each call yields a new repository holding whatever instances the
    // two providers return.
    return newInstance(apiServiceProvider.get(), productDaoProvider.get());
  }

  public static ProductRepository_Factory create(Provider<ApiService> apiServiceProvider, Provider<ProductDao> productDaoProvider) {
    return new ProductRepository_Factory(apiServiceProvider, productDaoProvider);
  }

  public static ProductRepository newInstance(ApiService apiService, ProductDao productDao) {
    return new ProductRepository(apiService, productDao);
  }
}
