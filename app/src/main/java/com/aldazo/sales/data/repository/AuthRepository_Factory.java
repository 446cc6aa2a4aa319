/*
 * Dagger factory for AuthRepository that keeps providers for ApiService, RefreshApi, TokenManager,
 * SessionCleaner and OutboxRepository. get resolves all five at call time and passes them to
 * newInstance in that order, and newInstance calls the constructor. create builds the factory from
 * the same providers. No instance is cached here, so each get yields a new AuthRepository.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;
import com.aldazo.sales.data.api.RefreshApi;
import com.aldazo.sales.data.local.SessionCleaner;
import com.aldazo.sales.data.local.TokenManager;
import com.aldazo.sales.data.sync.OutboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<RefreshApi> refreshApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SessionCleaner> sessionCleanerProvider;

  private final Provider<OutboxRepository> outboxProvider;

  public AuthRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<RefreshApi> refreshApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SessionCleaner> sessionCleanerProvider,
      Provider<OutboxRepository> outboxProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.refreshApiProvider = refreshApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.sessionCleanerProvider = sessionCleanerProvider;
    this.outboxProvider = outboxProvider;
  }

  @Override
  public AuthRepository get() {
    // The five provider types all differ, so passing them in the wrong order fails to compile
    // instead of silently mixing up dependencies.
    return newInstance(apiServiceProvider.get(), refreshApiProvider.get(), tokenManagerProvider.get(), sessionCleanerProvider.get(), outboxProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<RefreshApi> refreshApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SessionCleaner> sessionCleanerProvider,
      Provider<OutboxRepository> outboxProvider) {
    return new AuthRepository_Factory(apiServiceProvider, refreshApiProvider, tokenManagerProvider, sessionCleanerProvider, outboxProvider);
  }

  /**
   * Static, so code that already holds the five instances can build the repository without
   * wrapping them in providers.
   */
  public static AuthRepository newInstance(ApiService apiService, RefreshApi refreshApi,
      TokenManager tokenManager, SessionCleaner sessionCleaner, OutboxRepository outbox) {
    return new AuthRepository(apiService, refreshApi, tokenManager, sessionCleaner, outbox);
  }
}
