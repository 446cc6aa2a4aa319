/*
 * Dagger factory for SessionAuthenticator. get resolves TokenManager at once but passes the
 * RefreshApi provider through unresolved. RefreshApi is therefore first obtained when the
 * authenticator calls get on it.
 */
package com.aldazo.sales.data.api;

import com.aldazo.sales.data.local.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a SessionAuthenticator. RefreshApi is handed over as a Provider, so the bare client is
 * built only when a refresh happens.
 */
public final class SessionAuthenticator_Factory implements Factory<SessionAuthenticator> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<RefreshApi> refreshApiProvider;

  public SessionAuthenticator_Factory(Provider<TokenManager> tokenManagerProvider, Provider<RefreshApi> refreshApiProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.refreshApiProvider = refreshApiProvider;
  }

  @Override
  public SessionAuthenticator get() {
    // Builds a new SessionAuthenticator on every call; the factory keeps no instance.
    return newInstance(tokenManagerProvider.get(), refreshApiProvider);
  }

  public static SessionAuthenticator_Factory create(Provider<TokenManager> tokenManagerProvider, Provider<RefreshApi> refreshApiProvider) {
    return new SessionAuthenticator_Factory(tokenManagerProvider, refreshApiProvider);
  }

  public static SessionAuthenticator newInstance(TokenManager tokenManager, Provider<RefreshApi> refreshApi) {
    return new SessionAuthenticator(tokenManager, refreshApi);
  }
}
