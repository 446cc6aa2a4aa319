/*
 * Builds ChatRepository for the dependency graph: create only stores the provider, and get() asks
 * it for an ApiService at call time and passes that to newInstance, which returns a new repository
 * on every call.
 */
package com.aldazo.sales.data.repository;

import com.aldazo.sales.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ChatRepository, which needs only the ApiService.
 */
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<ApiService> apiProvider;

  public ChatRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChatRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ChatRepository_Factory create(Provider<ApiService> apiProvider) {
    return new ChatRepository_Factory(apiProvider);
  }

  public static ChatRepository newInstance(ApiService api) {
    return new ChatRepository(api);
  }
}
