/*
 * Dagger factory for LeaveRepository with providers for ApiService, OutboxRepository,
 * PhotoResolver and OutboxFileStore. On each get it resolves all four and passes them to
 * newInstance, which calls the constructor with the same arguments in the same order. create wraps
 * the providers into a factory. The factory keeps no repository, so each get builds a new one.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.sync.OutboxFileStore;
import com.aldazo.sales.data.sync.OutboxRepository;
import com.aldazo.sales.data.sync.PhotoResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaveRepository_Factory implements Factory<LeaveRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OutboxRepository> outboxProvider;

  private final Provider<PhotoResolver> photoResolverProvider;

  private final Provider<OutboxFileStore> fileStoreProvider;

  public LeaveRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider, Provider<PhotoResolver> photoResolverProvider,
      Provider<OutboxFileStore> fileStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.outboxProvider = outboxProvider;
    this.photoResolverProvider = photoResolverProvider;
    this.fileStoreProvider = fileStoreProvider;
  }

  @Override
  public LeaveRepository get() {
    // The providers are read at call time in constructor order; each call creates a separate
    // LeaveRepository.
    return newInstance(apiServiceProvider.get(), outboxProvider.get(), photoResolverProvider.get(), fileStoreProvider.get());
  }

  public static LeaveRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider, Provider<PhotoResolver> photoResolverProvider,
      Provider<OutboxFileStore> fileStoreProvider) {
    return new LeaveRepository_Factory(apiServiceProvider, outboxProvider, photoResolverProvider, fileStoreProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies and need no providers.
   */
  public static LeaveRepository newInstance(ApiService apiService, OutboxRepository outbox,
      PhotoResolver photoResolver, OutboxFileStore fileStore) {
    return new LeaveRepository(apiService, outbox, photoResolver, fileStore);
  }
}
