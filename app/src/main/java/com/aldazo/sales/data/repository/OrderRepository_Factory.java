/*
 * Dagger factory for OrderRepository. It keeps providers for ApiService and OutboxRepository,
 * resolves both on each get and passes them to newInstance, which calls the constructor. create
 * wraps the two providers, and nothing is cached between calls.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OutboxRepository> outboxProvider;

  public OrderRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.outboxProvider = outboxProvider;
  }

  @Override
  public OrderRepository get() {
    // Both dependencies are fetched when get runs, so each call returns a new OrderRepository.
    return newInstance(apiServiceProvider.get(), outboxProvider.get());
  }

  public static OrderRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider) {
    return new OrderRepository_Factory(apiServiceProvider, outboxProvider);
  }

  public static OrderRepository newInstance(ApiService apiService, OutboxRepository outbox) {
    return new OrderRepository(apiService, outbox);
  }
}
