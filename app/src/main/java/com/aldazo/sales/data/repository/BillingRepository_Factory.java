/*
 * Dagger factory that builds a BillingRepository from an ApiService provider, making a new
 * repository on each get.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public BillingRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BillingRepository get() {
    // The ApiService is fetched from the provider when get runs, not when the factory is built.
    return newInstance(apiServiceProvider.get());
  }

  public static BillingRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new BillingRepository_Factory(apiServiceProvider);
  }

  public static BillingRepository newInstance(ApiService apiService) {
    return new BillingRepository(apiService);
  }
}
