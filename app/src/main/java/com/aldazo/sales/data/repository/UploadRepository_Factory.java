/*
 * Supplies UploadRepository objects to Dagger. get() resolves the single ApiService provider and
 * passes the service to newInstance, which calls the constructor.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadRepository_Factory implements Factory<UploadRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public UploadRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UploadRepository get() {
    // Every get() call yields a fresh UploadRepository, built with whatever ApiService the
    // provider returns at that moment.
    return newInstance(apiServiceProvider.get());
  }

  /**
   * create() only stores the provider, and nothing is resolved until get() runs.
   */
  public static UploadRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new UploadRepository_Factory(apiServiceProvider);
  }

  public static UploadRepository newInstance(ApiService apiService) {
    return new UploadRepository(apiService);
  }
}
