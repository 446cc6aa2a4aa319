/*
 * Builds TaskRepository instances for Dagger. get() takes an ApiService and an OutboxRepository
 * from the two held providers and passes them to newInstance, which calls the constructor.
 * create() only stores the providers. newInstance lets a caller that already holds both
 * dependencies build a repository directly.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskRepository_Factory implements Factory<TaskRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OutboxRepository> outboxProvider;

  public TaskRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.outboxProvider = outboxProvider;
  }

  @Override
  public TaskRepository get() {
    // Both providers are asked again on every call, so this factory keeps no instance of its own,
    // and any sharing depends on what the providers return.
    return newInstance(apiServiceProvider.get(), outboxProvider.get());
  }

  public static TaskRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider) {
    return new TaskRepository_Factory(apiServiceProvider, outboxProvider);
  }

  public static TaskRepository newInstance(ApiService apiService, OutboxRepository outbox) {
    return new TaskRepository(apiService, outbox);
  }
}
