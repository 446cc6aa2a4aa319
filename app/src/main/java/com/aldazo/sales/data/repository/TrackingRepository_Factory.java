/*
 * Supplies TrackingRepository objects to Dagger from a single ApiService provider. get() resolves
 * the provider and hands the service to newInstance, which calls the constructor.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingRepository_Factory implements Factory<TrackingRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public TrackingRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TrackingRepository get() {
    // This factory builds a new TrackingRepository on every get(), so any caching must come from
    // whatever wraps it.
    return newInstance(apiServiceProvider.get());
  }

  public static TrackingRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new TrackingRepository_Factory(apiServiceProvider);
  }

  public static TrackingRepository newInstance(ApiService apiService) {
    return new TrackingRepository(apiService);
  }
}
