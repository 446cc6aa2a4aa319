/*
 * Dagger factory that builds a RiwayatRepository from an ApiService provider, making a new
 * repository on each get.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RiwayatRepository_Factory implements Factory<RiwayatRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RiwayatRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RiwayatRepository get() {
    // Resolves the ApiService from the provider when get runs and caches nothing between calls.
    return newInstance(apiServiceProvider.get());
  }

  public static RiwayatRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RiwayatRepository_Factory(apiServiceProvider);
  }

  public static RiwayatRepository newInstance(ApiService apiService) {
    return new RiwayatRepository(apiService);
  }
}
