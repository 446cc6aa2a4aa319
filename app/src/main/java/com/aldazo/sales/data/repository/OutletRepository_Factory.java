/*
 * Dagger factory that builds an OutletRepository from an ApiService provider, making a new
 * repository on each get.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutletRepository_Factory implements Factory<OutletRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public OutletRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OutletRepository get() {
    // The ApiService comes from the provider at call time; the factory holds no repository.
    return newInstance(apiServiceProvider.get());
  }

  public static OutletRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new OutletRepository_Factory(apiServiceProvider);
  }

  public static OutletRepository newInstance(ApiService apiService) {
    return new OutletRepository(apiService);
  }
}
