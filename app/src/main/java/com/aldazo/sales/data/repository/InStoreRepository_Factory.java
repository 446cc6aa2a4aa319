/*
 * Dagger factory for InStoreRepository that holds providers for ApiService, OutboxRepository,
 * PhotoResolver and OutboxFileStore. get pulls one value from each provider at call time and hands
 * them to newInstance, which calls the constructor in that order. create wraps the providers into
 * a factory. Nothing is cached, so each get returns a new repository.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.sync.OutboxFileStore;
import com.aldazo.sales.data.sync.OutboxRepository;
import com.aldazo.sales.data.sync.PhotoResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreRepository_Factory implements Factory<InStoreRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OutboxRepository> outboxProvider;

  private final Provider<PhotoResolver> photoResolverProvider;

  private final Provider<OutboxFileStore> fileStoreProvider;

  public InStoreRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider, Provider<PhotoResolver> photoResolverProvider,
      Provider<OutboxFileStore> fileStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.outboxProvider = outboxProvider;
    this.photoResolverProvider = photoResolverProvider;
    this.fileStoreProvider = fileStoreProvider;
  }

  @Override
  public InStoreRepository get() {
    // The values must follow newInstance's parameter order: ApiService, OutboxRepository,
    // PhotoResolver, then OutboxFileStore.
    return newInstance(apiServiceProvider.get(), outboxProvider.get(), photoResolverProvider.get(), fileStoreProvider.get());
  }

  public static InStoreRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<OutboxRepository> outboxProvider, Provider<PhotoResolver> photoResolverProvider,
      Provider<OutboxFileStore> fileStoreProvider) {
    return new InStoreRepository_Factory(apiServiceProvider, outboxProvider, photoResolverProvider, fileStoreProvider);
  }

  /**
   * Builds the repository directly from instances that already exist, without going through the
   * providers.
   */
  public static InStoreRepository newInstance(ApiService apiService, OutboxRepository outbox,
      PhotoResolver photoResolver, OutboxFileStore fileStore) {
    return new InStoreRepository(apiService, outbox, photoResolver, fileStore);
  }
}
