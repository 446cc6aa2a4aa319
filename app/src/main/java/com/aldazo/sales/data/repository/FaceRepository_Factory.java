/*
 * Dagger factory that builds a FaceRepository from an ApiService provider, making a new repository
 * on each get.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRepository_Factory implements Factory<FaceRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public FaceRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FaceRepository get() {
    // The ApiService is resolved from the provider on each call; nothing is stored in the factory.
    return newInstance(apiServiceProvider.get());
  }

  public static FaceRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FaceRepository_Factory(apiServiceProvider);
  }

  public static FaceRepository newInstance(ApiService apiService) {
    return new FaceRepository(apiService);
  }
}
