/*
 * Dagger factory for AuthInterceptor. get resolves a TokenManager from its provider and builds a
 * new interceptor on every call. newInstance does the same from a ready TokenManager, and create
 * only stores the provider.
 */
package com.aldazo.sales.data.api;

import com.aldazo.sales.data.local.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies an AuthInterceptor over the session's TokenManager.
 */
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<TokenManager> tokenManagerProvider;

  public AuthInterceptor_Factory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(tokenManagerProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<TokenManager> tokenManagerProvider) {
    return new AuthInterceptor_Factory(tokenManagerProvider);
  }

  public static AuthInterceptor newInstance(TokenManager tokenManager) {
    return new AuthInterceptor(tokenManager);
  }
}
