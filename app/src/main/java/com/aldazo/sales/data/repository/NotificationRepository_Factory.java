/*
 * Builds NotificationRepository for the dependency graph. create only stores the provider; get()
 * resolves the ApiService when it is called and hands it to newInstance, which can also take a
 * ready ApiService directly.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NotificationRepository, which needs only the ApiService.
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public NotificationRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Nothing is cached here, so each call yields a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new NotificationRepository_Factory(apiServiceProvider);
  }

  public static NotificationRepository newInstance(ApiService apiService) {
    return new NotificationRepository(apiService);
  }
}
