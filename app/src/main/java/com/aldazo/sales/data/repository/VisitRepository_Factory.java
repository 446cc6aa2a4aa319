/*
 * Builds VisitRepository instances for Dagger from four providers: ApiService, VisitDao,
 * OutboxRepository and Gson. get() resolves all four and passes them to newInstance, which calls
 * the constructor. create() only stores the providers. newInstance serves callers that already
 * hold the dependencies.
 */
package com.aldazo.sales.data.repository;

import com.google.gson.Gson;
import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.local.db.VisitDao;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitRepository_Factory implements Factory<VisitRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<VisitDao> visitDaoProvider;

  private final Provider<OutboxRepository> outboxProvider;

  private final Provider<Gson> gsonProvider;

  public VisitRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<VisitDao> visitDaoProvider, Provider<OutboxRepository> outboxProvider,
      Provider<Gson> gsonProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.visitDaoProvider = visitDaoProvider;
    this.outboxProvider = outboxProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisitRepository get() {
    // The providers are resolved left to right on each call, in the order the VisitRepository
    // constructor expects. Because all four types differ, a mismatch in order fails at compile
    // time instead of silently swapping dependencies.
    return newInstance(apiServiceProvider.get(), visitDaoProvider.get(), outboxProvider.get(), gsonProvider.get());
  }

  public static VisitRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<VisitDao> visitDaoProvider, Provider<OutboxRepository> outboxProvider,
      Provider<Gson> gsonProvider) {
    return new VisitRepository_Factory(apiServiceProvider, visitDaoProvider, outboxProvider, gsonProvider);
  }

  public static VisitRepository newInstance(ApiService apiService, VisitDao visitDao,
      OutboxRepository outbox, Gson gson) {
    return new VisitRepository(apiService, visitDao, outbox, gson);
  }
}
